package app.permission

import app.clean.check.PermissionUtils
import com.norroro.clean.ui.base.BaseActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Polls up to 20 times (500 ms apart) for the notification permission grant and,
 * once it is detected, runs the granted action on the main dispatcher.
 */
suspend fun pollNotificationPermission(activity: BaseActivity) {
    val maxPoll = 20
    var pollCount = 0
    // After 20 failed polls, about 10 seconds, this returns without running the granted action.
    while (pollCount < maxPoll) {
        delay(500L)
        // This check is separate from the one below, so the logged value can differ from the one
        // acted on.
        logInfo("Notification Permission: " + PermissionUtils.hasPostNotificationsPermission(activity))
        if (PermissionUtils.hasPostNotificationsPermission(activity)) {
            // Returning right after the action means it runs at most once per call.
            withContext(Dispatchers.Main) {
                notificationGrantedAction(activity)
            }
            return
        }
        pollCount += 1
    }
}

/**
 * Debug log hook; it writes nothing.
 */
internal fun logInfo(info: String) {
}

/** [pollNotificationPermission] as the block that the Clean tab's initData and refreshData run. */
class NotificationPermissionPoller(
    private val activity: BaseActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pollNotificationPermission(activity)
    }
}
