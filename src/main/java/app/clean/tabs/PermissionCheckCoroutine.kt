/*
 * Requests storage permission under the tag "tab2permission" and discards the result, so unlike
 * the tab flows it changes no state and opens no screen. AdEventCallback stores the activity and
 * requester and forwards them when invoked.
 */
package app.clean.tabs

import permission.PermissionRequester
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.permission.StoragePermissions
import com.norroro.clean.ui.base.BaseActivity

suspend fun permissionCheckCoroutine(activity: BaseActivity?, callbacks: PermissionRequester) {
    // A null activity makes the whole call a no-op.
    activity?.let { StoragePermissions.ensureStoragePermission(it, callbacks, "tab2permission") }
}

// FilesTabLauncher's permission-only case starts this in a coroutine (the continuation is unused).
class AdEventCallback(
    private val activity: BaseActivity?,
    private val callbacks: PermissionRequester,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = permissionCheckCoroutine(activity, callbacks)
}
