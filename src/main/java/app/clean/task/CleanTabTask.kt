/*
 * Asks for storage permission for the first cleaning tab under the key "tab1AIclean". Only when it
 * is granted does it hide the activity's storage dialog, report true through onResult and complete
 * the deferred.
 */
package app.clean.task

import permission.PermissionRequester
import kotlinx.coroutines.CompletableDeferred
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.CleanActivity

class CleanTabTask(
    private val activity: CleanActivity,
    private val repository: PermissionRequester,
    private val onResult: (r: Boolean) -> Unit,
    private val callback: CompletableDeferred<Unit>
) {

    suspend fun execute() {
        val result = StoragePermissions.ensureStoragePermission(activity, repository, "tab1AIclean")
        // A refusal does nothing here: onResult is never called with false, and callback stays
        // incomplete.
        if (result) {
            activity.showStorageDialog.value = false
            onResult(true)
            callback.complete(Unit)
        }
    }


}
