/*
 * Runs the same flow as AiCleanLauncher with the same "tab1AIclean" key. The storage check
 * suspends until it has a result, and only a true result sets launchState and starts
 * CleanActivity.
 */
package app.clean.tabs

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.permission.StoragePermissions
import permission.PermissionRequester
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.base.BaseActivity

/**
 * 跳转至 AI 清理，用 StoragePermissions.ensureStoragePermission 的类。
 */

class AiCleanRouteLauncher(
    private val activity: BaseActivity?,
    private val store: PermissionRequester,
    private val context: Context,
    private val launchState: MutableState<Boolean>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    // Java callers start it as a coroutine.
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // A null activity short-circuits to false, so neither the state change nor the navigation
        // happens.
        val isAllow = if (activity != null) {
            StoragePermissions.ensureStoragePermission(activity, store, "tab1AIclean")
        } else {
            false
        }

        if (isAllow) {
            // The flag is set before startActivity, so it already reads true when the new activity
            // is started.
            launchState.value = true
            context.startActivity(Intent(context, CleanActivity::class.java))
        }
    }
}
