package app.clean.task

import app.data.ActivityCallbacks
import app.permission.ensureStoragePermission
import com.norroro.clean.ui.activity.ApksActivity

class ApksLoadJob(
    val activity: ApksActivity,
    val repository: ActivityCallbacks,
    val onResult: (Boolean) -> Unit,
    val sink: A5.l_2<Unit>,
) {
    suspend fun run() {
        val granted = activity.ensureStoragePermission(
            repository = repository,
            context = "tab2apks",
        )
        // If permission is not granted, nothing changes: the dialog stays, onResult is not called
        // and the sink gets nothing.
        if (granted) {
            // The dialog is hidden before the result is reported.
            activity.showPermissionDialog.value = false
            onResult.invoke(true)
            (sink as A5.m_2<Unit>).U(
                Unit,
            )
        }
    }
}
