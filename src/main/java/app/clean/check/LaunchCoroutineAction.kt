/*
 * Clears loadingState, then launches a suspend routine on the activity's lifecycleScope, passing
 * repository, activity and context. Mode 0 launches checkBatteryOptimization and any other mode
 * launches BatteryPermissionJob.
 */
package app.clean.check

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.launch

class LaunchCoroutineAction(
    private val activity: BaseActivity?,
    private val loadingState: MutableState<Boolean>,
    private val repository: LauncherChannelHelper,
    private val context: Context,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                this.loadingState.value = false
                // When activity is null, activity!! throws NullPointerException, and loadingState
                // has already been set to false by then.
                val activity = this.activity!!
                activity.lifecycleScope.launch(
                    block = { checkBatteryOptimization(this@LaunchCoroutineAction.repository, activity, this@LaunchCoroutineAction.context) }
                )
            }
            else -> {
                this.loadingState.value = false
                val activity = this.activity!!
                activity.lifecycleScope.launch(
                    block = { BatteryPermissionJob(this@LaunchCoroutineAction.repository, activity, this@LaunchCoroutineAction.context) }
                )
            }
        }
    }
}
