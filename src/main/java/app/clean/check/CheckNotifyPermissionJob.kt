/*
 * Wraps one suspend call that asks StoragePermissions to request storage permission for the given
 * activity.
 */
package app.clean.check

import com.norroro.clean.ui.base.BaseActivity
import app.permission.StoragePermissions

class CheckNotifyPermissionJob(
    private val activity: BaseActivity,
) {
    suspend fun run() {
        StoragePermissions.requestStoragePermission(activity)
    }
}
