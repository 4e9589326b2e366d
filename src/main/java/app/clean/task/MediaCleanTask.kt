package app.clean.task

import app.callback.ActivityCallbacks
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.MediaActivity

class MediaCleanTask(
    private val activity: MediaActivity,
    private val repository: ActivityCallbacks,
    private val onResult: (r: Boolean) -> Unit,
    private val callback: A5.l_2<Unit>
) {

    suspend fun execute() {
        // The tag is "tab2" plus the lowercased query. For example, query "Video" gives
        // "tab2video".
        val result = StoragePermissions.ensureStoragePermission(activity, repository, "tab2"+activity.getQuery.lowercase())
        // Only a granted permission hides the summary dialog and fires the callbacks.
        if (result) {
            activity.showSummaryDialog.value = false
            onResult(true)
            (callback as A5.m_2).U(Unit)
        }
    }


}
