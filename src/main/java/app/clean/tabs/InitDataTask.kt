/*
 * Runs a NotificationPermissionPoller for the activity on Dispatchers.IO and suspends until it
 * completes. The flow below API 33 runs it as a cancellable job.
 */
package app.clean.tabs

import app.permission.NotificationPermissionPoller
import app.permission.StoragePermissions
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initData(activity: BaseActivity) {
    val store = StoragePermissions.permissionStore
    withContext(Dispatchers.IO, NotificationPermissionPoller(activity, null))
}
