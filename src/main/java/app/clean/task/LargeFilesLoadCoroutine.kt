/*
 * Awaits the storage-permission check for the large-files tab. Once permission is granted, it
 * hides the storage dialog, reports true through onResult and completes resultChannel.
 */
package app.clean.task

import app.permission.StoragePermissions
import permission.PermissionRequester
import com.norroro.clean.ui.activity.LargeFilesActivity
import kotlinx.coroutines.CompletableDeferred

class LargeFilesLoadCoroutine(
    private val activity: LargeFilesActivity,
    private val repository: PermissionRequester,
    private val onResult: (Boolean) -> Unit,
    private val resultChannel: CompletableDeferred<Unit>,
) {

    suspend fun run() {
        val repository = repository
        val hasPermission = StoragePermissions.ensureStoragePermission(
            activity,
            repository,
            "tab1largeFiles",
        )
        // On denial nothing else happens: onResult is not called and resultChannel stays
        // incomplete.
        if (hasPermission) {
            activity.showStorageDialog.value = false
            onResult(true)
            resultChannel.complete(Unit)
        }
    }
}
