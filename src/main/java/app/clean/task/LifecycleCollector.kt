/*
 * Runs RefreshAppsCoroutine each time the activity reaches RESUMED and cancels it when the
 * activity drops below that state. run suspends until the lifecycle is destroyed.
 */
package app.clean.task

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norroro.clean.ui.activity.AppsActivity

internal class LifecycleCollector(
    private val activity: AppsActivity,
    private val state: MutableState<Boolean>,
) {
    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            RefreshAppsCoroutine(activity, state).run()
        }
    }
}
