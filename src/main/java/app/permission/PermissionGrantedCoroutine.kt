package app.permission

import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CompletableDeferred

/**
 * Runs on the main thread once the poll sees storage access granted: completes [result] with
 * true (a completion by the settings callback that came first wins) and brings this activity
 * back in front of the settings screen (its task is moved to front; nothing is restarted).
 */
class PermissionGrantedCoroutine(
    private val activity: BaseActivity,
    private val result: CompletableDeferred<Boolean>
) {
    suspend operator fun invoke() {
        result.complete(true)
        BringAppToFrontCoroutine(activity)()
    }
}
