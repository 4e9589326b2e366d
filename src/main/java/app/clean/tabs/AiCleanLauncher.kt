/*
 * Asks for storage permission under the key "tab1AIclean", suspending until the result, and only
 * when it is granted sets launchState and opens CleanActivity. The CoroutineScope overload runs
 * the same check, so the class can be passed wherever a suspend block taking a scope is expected.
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
 * AI 清理的入口点。
 * 负责触发权限申请。
 */
class AiCleanLauncher(
    private val activity: BaseActivity?,
    private val store: PermissionRequester,
    private val context: Context,
    private val launchState: MutableState<Boolean>,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    // Java callers start it as a coroutine.
    override suspend fun invoke(scope: CoroutineScope) = invoke()


    //点击ai 清理 先判断权限
    /**
     * 先检查权限并挂起至最终结果，如果允许，则切换拉起态和跳转 Activity。
     */
    suspend operator fun invoke() {

        // With no activity there is nothing to request permission on, so the result counts as
        // denied and nothing launches.
        val isAllow = if (activity != null) {
            StoragePermissions.ensureStoragePermission(activity, store, "tab1AIclean")
        } else {
            false
        }

        if (isAllow) {
            launchState.value = true
            context.startActivity(Intent(context, CleanActivity::class.java))
        }
    }

}
