/*
 * Drives the notification-listener permission flow. It hides the dialog, starts a
 * storage-permission request in the scope, and opens the listener settings screen, waiting for it
 * to return. After one second it cancels the request job and logs the result. If the listener is
 * enabled, it then opens CleanerActivity, refreshes the notification and finishes.
 */
package app.cleaner

import android.content.Intent
import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import app.clean.check.LauncherChannelHelper
import app.clean.check.PermissionUtils
import app.startup.Analytics
import cleanservice.DispatchingFunction
import com.norroro.clean.ui.activity.notify.CleanerActivity
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun notifyPermission(
    scope: CoroutineScope,
    activity: CleanerPermissionActivity,
    launcher: LauncherChannelHelper,
) {
    AnalyticsUtils.trackEvent("permission_noticeclean_request", ClickEventLogger(6))

    activity.showPermissionDialog.value = false
    Analytics.prepareExternalLaunch()
    val job = scope.launch {
        requestNotifyPermission(activity)
    }

    val intent = PermissionUtils.createNotificationListenerIntent()
    // When no intent is available, the launch is skipped and the flow goes straight to the delay.
    if (intent != null) {
        launcher.launchAndAwait(intent)
    }

    delay(1000)

    "开通通知清理权限：" + PermissionUtils.isNotificationListenerEnabled(activity)
    PermissionUtils.isNotificationListenerEnabled(activity)
    // The request job is cancelled only after the settings screen returns and the delay ends.
    job.cancel(null)
    AnalyticsUtils.trackEvent("permission_noticeclean_result") { DispatchingFunction(activity, 9)(it) }
    if (PermissionUtils.isNotificationListenerEnabled(activity)) {
        activity.startActivity(Intent(activity, CleanerActivity::class.java))
        NotifyManager.showCleanerNotification()
        activity.finish()

    }

}
