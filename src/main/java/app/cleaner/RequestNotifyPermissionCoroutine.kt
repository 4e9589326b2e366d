/*
 * Delegates straight to StoragePermissions.requestStoragePermission for the given permission
 * activity.
 */
package app.cleaner

import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity

suspend fun requestNotifyPermission(activity: CleanerPermissionActivity) {
    StoragePermissions.requestStoragePermission(activity)
}
