package app.permission

import app.clean.check.PermissionUtils
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Polls up to 20 times (500 ms apart) for the notification listener being enabled and,
 * once it is detected, runs the granted action on the main dispatcher.
 */
suspend fun autoNotificationPermissionPoller(activity: BaseActivity) {
    val maxPoll = 20
    var pollCount = 0
    // 20 polls 500 ms apart give about 10 seconds; on timeout nothing is called.
    while (pollCount < maxPoll) {
        delay(500L)
        logInfo(
            "\u81ea\u52a8\u68c0\u6d4b\u662f\u5426\u5f00\u542f\u901a\u77e5\u6e05\u7406 Permission: "
                + PermissionUtils.isNotificationListenerEnabled(activity)
        )
        // Checked again here instead of reusing the logged value.
        if (PermissionUtils.isNotificationListenerEnabled(activity)) {
            // Returning right after the action means it runs at most once per call.
            withContext(Dispatchers.Main) {
                notificationListenerGrantedAction(activity)
            }
            return
        }
        pollCount += 1
    }
}
