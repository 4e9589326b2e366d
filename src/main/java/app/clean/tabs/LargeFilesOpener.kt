package app.clean.tabs

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.LargeFilesActivity
import com.norroro.clean.ui.base.BaseActivity

internal suspend fun openLargeFiles(
    activity: BaseActivity?,
    permissionRequester: ActivityCallbacks,
    context: Context,
    resultFlow: MutableState<Boolean>
) {
    // A null activity counts as not granted, so nothing opens and resultFlow is left unchanged.
    val granted = activity?.let {
        StoragePermissions.ensureStoragePermission(it, permissionRequester, "tab1largeFiles")
    } ?: false
    if (granted) {
        resultFlow.value = true
        context.startActivity(Intent(context, LargeFilesActivity::class.java))
        // This flag is set only after the activity start call returns without throwing.
        com.norroro.clean.CleanApplication.putBoolean("clickedLargeFile", true)
    }
}
