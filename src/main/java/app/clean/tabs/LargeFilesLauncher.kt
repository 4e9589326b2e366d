/*
 * Requests storage permission under the key "tab3largeFiles", suspending until the result. Only if
 * permission is granted does it set launchState and open LargeFilesActivity. It follows the AI
 * clean launchers except for the key and the target activity.
 */
package app.clean.tabs

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.permission.StoragePermissions
import permission.PermissionRequester
import com.norroro.clean.ui.activity.LargeFilesActivity
import com.norroro.clean.ui.base.BaseActivity

/**
 * 大文件扫描入口。
 * 负责特有的权限申请和 Activity 启动过程。
 */
class LargeFilesLauncher(
    private val activity: BaseActivity?,
    private val store: PermissionRequester,
    private val context: Context,
    private val launchState: MutableState<Boolean>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    // Java callers start it as a coroutine.
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * 先申请存储权限，获准后再启动大文件页面。
     */
    suspend operator fun invoke() {
        // A null activity counts as not allowed, so nothing is requested or launched.
        val isAllow = if (activity != null) {
            StoragePermissions.ensureStoragePermission(activity, store, "tab3largeFiles")
        } else false

        e("同意授权： $isAllow")
        if (isAllow) {
            // The flag is set before startActivity, so it is already true when the page starts.
            launchState.value = true
            context.startActivity(Intent(context, LargeFilesActivity::class.java))
        }
    }
}
