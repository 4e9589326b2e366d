/*
 * Handles the notification-listener request. It logs the request, hides the dialog, starts a
 * storage permission request alongside the settings screen, and waits for that screen plus one
 * second. It then cancels the side job and logs the result. Only when listener access is enabled
 * does it open CleanerActivity and post the cleaner notification.
 */
package app.clean.check

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.clean.check.LauncherChannelHelper
import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import app.cleaner.ClickEventLogger
import app.startup.Analytics
import com.norroro.clean.ui.activity.notify.CleanerActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("ktlint:standard:function-naming")
internal suspend fun NotificationPermissionFlow(
    activity: BaseActivity,
    showDialog: MutableState<Boolean>,
    channelHelper: LauncherChannelHelper,
) = coroutineScope {
    AnalyticsUtils.trackEvent(
        eventName = "permission_noticeclean_request",
        bundleFiller = ClickEventLogger(13),
    )
    showDialog.value = false

    Analytics.prepareExternalLaunch()

    // A child of coroutineScope, so the flow cannot finish until this job ends or is cancelled
    // below.
    val job = launch {
        NotifyPermissionJob(activity)
    }

    val intent = PermissionUtils.createNotificationListenerIntent()
    // With no intent available, the flow goes straight to the one-second wait.
    if (intent != null) {
        channelHelper.launchAndAwait(intent)
    }

    delay(1000)

    // Cancelling here keeps the side request from outliving the flow.
    job.cancel()

    AnalyticsUtils.trackEvent(
        eventName = "permission_noticeclean_result",
        bundleFiller = PermissionResultSetter(activity, 1),
    )

    if (!PermissionUtils.isNotificationListenerEnabled(activity)) return@coroutineScope

    val notifyIntent = Intent(activity, CleanerActivity::class.java)
    activity.startActivity(notifyIntent)

    NotifyManager.showCleanerNotification()
}
