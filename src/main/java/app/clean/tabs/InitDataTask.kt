package app.clean.tabs

import app.permission.NotificationPermissionPoller
import app.permission.StoragePermissions
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.withContext

internal suspend fun initData(activity: BaseActivity) {
    val store = StoragePermissions.permissionState
    // Suspends until the poller finishes or the caller's job is cancelled.
    withContext(A5.J_2.b, NotificationPermissionPoller(activity, null))
}
