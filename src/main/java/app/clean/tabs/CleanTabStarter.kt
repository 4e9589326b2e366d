/*
 * Runs when the Clean tab opens for the first time. It launches NotificationPermissionFlow in the
 * activity's lifecycleScope and at once clears the first-open flag, both in firstOpenState and in
 * the stored "firstOpenCleanTab" preference.
 */
package app.clean.tabs

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.clean.check.LauncherChannelHelper
import permission.PermissionRequester
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.launch

/**
 * Clean 页面首次打开时的回调。
 * 在 lifecycleScope 中启动 NotificationPermissionFlow，并记录已打开过 Clean 页面。
 */
class CleanTabStarter(
    private val activity: BaseActivity?,
    private val store: PermissionRequester,
    private val repository: LauncherChannelHelper,
    private val scope: (Any?) -> Any?,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val firstOpenState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        // launch returns immediately, so the flag below is cleared without waiting for the
        // permission flow, which is tied to the activity's lifecycle.
        activity!!.lifecycleScope.launch {
            NotificationPermissionFlow(
                store = store,
                repository = repository,
                activity = activity,
                scope = scope,
                context = context,
                loadingState = loadingState
            )()
        }

        // Both the in-memory state and the saved preference are set to false here.
        firstOpenState.value = false
        CleanApplication.putBoolean("firstOpenCleanTab", false)
    }
}
