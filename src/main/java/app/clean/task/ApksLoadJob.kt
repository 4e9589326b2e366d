/*
 * Asks for storage permission through the activity's helper. Only when it is granted does run hide
 * the storage dialog, report success through onResult and complete sink, so a caller awaiting sink
 * can resume.
 */
package app.clean.task

import kotlinx.coroutines.CompletableDeferred
import permission.PermissionRequester
import app.permission.ensureStoragePermission
import com.norroro.clean.ui.activity.ApksActivity

class ApksLoadJob(
    val activity: ApksActivity,
    val repository: PermissionRequester,
    val onResult: (Boolean) -> Unit,
    val sink: CompletableDeferred<Unit>,
) {
    suspend fun run() {
        val granted = activity.ensureStoragePermission(
            repository = repository,
            context = "tab2apks",
        )
        // A refusal calls nothing, so onResult never receives false from here and sink stays
        // incomplete.
        if (granted) {
            activity.showStorageDialogState.value = false
            onResult.invoke(true)
            sink.complete(
                Unit,
            )
        }
    }
}
