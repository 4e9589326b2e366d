package app.clean.tabs

import app.permission.NotificationPermissionPoller
import app.permission.StoragePermissions
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.withContext

/**
 * Same as initData. Callers cancel its job after reading the permission.
 */
internal suspend fun refreshData(activity: BaseActivity) {
    val store = StoragePermissions.permissionState
    withContext(A5.J_2.b, NotificationPermissionPoller(activity, null))
}
