/*
 * Checks storage permission for the duplicate-image tab. Only when
 * StoragePermissions.ensureStoragePermission returns true does it hide the permission prompt, call
 * onBanner with true and complete shortSuspend so that anything awaiting it resumes.
 */
package app.clean.task

import com.norroro.clean.ui.activity.DuplicateActivity
import app.permission.StoragePermissions
import kotlinx.coroutines.CompletableDeferred
import permission.PermissionRequester

        /**
         * 重复文件
         */
suspend fun DuplicateTabLoader(
    activity: DuplicateActivity,
    byte: PermissionRequester,
    onBanner: (Boolean) -> Unit,
    shortSuspend: CompletableDeferred<Unit>
) {
    if (StoragePermissions.ensureStoragePermission(activity, byte, "tab1DuplicateImage")) {
        activity.showStoragePermission.value = false
        onBanner(true)
        shortSuspend.complete(Unit)
    }
}
