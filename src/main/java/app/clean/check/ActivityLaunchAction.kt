package app.clean.check

import androidx.lifecycle.lifecycleScope
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.launch

class ActivityLaunchAction(
    val activity: BaseActivity?,
    val onCheckComplete: S.Z_2<Boolean>,
    val launcherHelper: LauncherChannelHelper,
    val type: Int
) : () -> Unit {
    /**
     * type 0 starts NotifyPermissionFlowJob, and any other value starts
     * NotificationPermissionFlow; both need a non-null activity and are cancelled with its
     * lifecycle.
     */
    override fun invoke() {
        when (type) {
            0 -> {
                val lifecycleAware = activity!!
                lifecycleAware.lifecycleScope.launch(
                    block = NotifyPermissionFlowJob(lifecycleAware, onCheckComplete, launcherHelper)
                )
            }

            else -> {
                val owner = activity!!
                owner.lifecycleScope.launch(
                    block = NotificationPermissionFlow(owner, onCheckComplete, launcherHelper)
                )
            }
        }
    }
}
