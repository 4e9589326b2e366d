/*
 * Runs the notification-listener request from the remind screen. It logs the request, hides the
 * cleaner card, starts a storage request in a separate coroutine and opens the listener settings.
 * After a half-second wait it cancels that coroutine, logs the result and syncs the banner flags.
 * When access is granted, it records the item, opens the cleaner screen and posts a notification.
 */
package app.clean.task

import android.content.Intent
import app.analytics2.AnalyticsUtils
import app.startup.AppHelper
import app.background.monitor.NotifyManager
import app.clean.check.LauncherChannelHelper
import app.clean.check.PermissionUtils
import com.norroro.clean.ui.activity.RemindActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun LauncherChannelHelper.remindPermissionCoroutine(
    scope: CoroutineScope,
    activity: RemindActivity,
) {
    AnalyticsUtils.logEvent("permission_noticeclean_request") { AnalyticsLambda(14)(this) }
    activity.showNotifyCleanerCard.value = false
    app.startup.Analytics.prepareExternalLaunch()
    val bridgeJob = scope.launch { activity.remindDelayCoroutine(this) }
    // When no intent is returned, nothing is launched and the flow goes straight on to the delay.
    PermissionUtils.createNotificationListenerIntent()?.let { launchAndAwait(it) }
    delay(500)
    PermissionUtils.isNotificationListenerEnabled(activity)
    bridgeJob.cancel()
    AnalyticsUtils.logEvent("permission_noticeclean_result", RemindActionHandler2(activity, 6))
    activity.showTopBanner.value = PermissionUtils.isNotificationListenerEnabled(activity)
    activity.usageAccessDisabled.value = !activity.showTopBanner.value
    if (PermissionUtils.isNotificationListenerEnabled(activity)) {
        activity.pendingItems.add("noticeClean")
        activity.startActivity(Intent(activity, CleanerActivity::class.java))
        NotifyManager.showCleanerNotification()
    }
}
