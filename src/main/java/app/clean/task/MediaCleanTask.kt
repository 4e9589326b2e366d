/*
 * Asks for storage permission under a key built from "tab2" and the lowercased query, so "Video"
 * gives "tab2video". Only when permission is granted does it hide the permission dialog, report
 * true and complete the deferred.
 */
package app.clean.task

import kotlinx.coroutines.CompletableDeferred
import permission.PermissionRequester
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.MediaActivity

class MediaCleanTask(
    private val activity: MediaActivity,
    private val repository: PermissionRequester,
    private val onResult: (r: Boolean) -> Unit,
    private val callback: CompletableDeferred<Unit>
) {

    suspend fun execute() {
        val result = StoragePermissions.ensureStoragePermission(activity, repository, "tab2"+activity.query.lowercase())
        // A refusal leaves onResult uncalled and callback incomplete.
        if (result) {
            activity.showStoragePermissionDialog.value = false
            onResult(true)
            callback.complete(Unit)
        }
    }


}
