/*
 * Runs AppProcessLoader each time the activity reaches STARTED and cancels it when the activity
 * drops below that state, so the app list reloads on every return to the foreground.
 */
package app.clean.task

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.norroro.clean.ui.activity.AppProcessActivity

class AppProcessStarter(private val activity: AppProcessActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loader = AppProcessLoader(activity)
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, loader)
    }
}
