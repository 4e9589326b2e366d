package app.clean.task

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norroro.clean.ui.activity.AppsActivity

internal class LifecycleCollector(
    private val activity: AppsActivity,
    private val state: S.Z_2<*>,
) {
    suspend fun run() {
        // The refresh runs each time the activity reaches RESUMED and is cancelled when it drops
        // below that state.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            RefreshAppsCoroutine(activity, state).run()
        }
    }
}
