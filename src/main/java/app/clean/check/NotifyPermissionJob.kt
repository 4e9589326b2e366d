/*
 * Asks StoragePermissions for storage permission on the given activity; NotificationPermissionFlow
 * runs this in a child job that it later cancels.
 */
package app.clean.check

import com.norroro.clean.ui.base.BaseActivity
import app.permission.StoragePermissions

@Suppress("ktlint:standard:function-naming")
internal suspend fun NotifyPermissionJob(activity: BaseActivity) {
    StoragePermissions.requestStoragePermission(activity)
}
