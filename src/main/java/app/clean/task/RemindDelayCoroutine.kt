/*
 * Requests storage permission on behalf of the receiving remind activity.
 */
package app.clean.task

import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.RemindActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun RemindActivity.remindDelayCoroutine(scope: CoroutineScope) {
    StoragePermissions.requestStoragePermission(this)
}
