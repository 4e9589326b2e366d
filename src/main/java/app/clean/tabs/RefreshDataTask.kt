/*
 * Does the same work as initData: it runs a NotificationPermissionPoller for the activity on
 * Dispatchers.IO, here within the manual-result settings path.
 */
package app.clean.tabs

import app.permission.NotificationPermissionPoller
import app.permission.StoragePermissions
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshData(activity: BaseActivity) {
    val store = StoragePermissions.permissionStore
    withContext(Dispatchers.IO, NotificationPermissionPoller(activity, null))
}
