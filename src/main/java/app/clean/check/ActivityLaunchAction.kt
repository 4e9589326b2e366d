/*
 * Launches a coroutine in the activity's lifecycleScope on invoke, so the work is tied to that
 * lifecycle. Type 0 runs a NotifyPermissionFlowJob, and any other type creates a
 * NotificationPermissionFlow with the same activity, state and helper. activity must be non-null
 * by then, because !! throws otherwise.
 */
package app.clean.check

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.launch

class ActivityLaunchAction(
    val activity: BaseActivity?,
    val onCheckComplete: MutableState<Boolean>,
    val launcherHelper: LauncherChannelHelper,
    val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val lifecycleAware = activity!!
                lifecycleAware.lifecycleScope.launch(
                    block = { with(NotifyPermissionFlowJob(lifecycleAware, onCheckComplete, launcherHelper)) { run() } }
                )
            }

            else -> {
                val owner = activity!!
                owner.lifecycleScope.launch(
                    block = { NotificationPermissionFlow(owner, onCheckComplete, launcherHelper) }
                )
            }
        }
    }
}
