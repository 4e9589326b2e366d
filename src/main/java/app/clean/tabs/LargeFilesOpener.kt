/*
 * Opens the large-files screen only after storage permission is confirmed. It is also wrapped as a
 * suspend block that takes a CoroutineScope, so it can be launched directly.
 */
package app.clean.tabs

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import permission.PermissionRequester
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.LargeFilesActivity
import com.norroro.clean.ui.base.BaseActivity

internal suspend fun openLargeFiles(
    activity: BaseActivity?,
    permissionRequester: PermissionRequester,
    context: Context,
    resultFlow: MutableState<Boolean>
) {
    // A null activity counts as not granted, so nothing is opened and resultFlow keeps its old
    // value.
    val granted = activity?.let {
        StoragePermissions.ensureStoragePermission(it, permissionRequester, "tab1largeFiles")
    } ?: false
    if (granted) {
        resultFlow.value = true
        context.startActivity(Intent(context, LargeFilesActivity::class.java))
        // The clickedLargeFile flag is written only on the granted path, after the activity has
        // been started.
        com.norroro.clean.CleanApplication.putBoolean("clickedLargeFile", true)
    }
}

// FilesTabLauncher starts this flow in a coroutine (its last argument, a continuation, is unused).
class LargeFilesOpener(
    private val activity: BaseActivity?,
    private val callbacks: PermissionRequester,
    private val context: Context,
    private val state: MutableState<Boolean>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = openLargeFiles(activity, callbacks, context, state)
}
