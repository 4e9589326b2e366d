package app.clean.tabs

import app.callbacks.ActivityCallbacks
import app.permission.StoragePermissions
import com.norroro.clean.ui.base.BaseActivity

suspend fun permissionCheckCoroutine(activity: BaseActivity?, callbacks: ActivityCallbacks) {
    // The grant result is discarded, and a null activity does nothing.
    activity?.let { StoragePermissions.ensureStoragePermission(it, callbacks, "tab2permission") }
}
