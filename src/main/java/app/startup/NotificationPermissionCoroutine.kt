/*
 * Asks for POST_NOTIFICATIONS only when it is not yet granted and the device runs API 33 or later,
 * and logs a request event and a result event. On lower APIs, or when the permission is already
 * granted, it does nothing. A granted result shows the resident notification at once.
 */
package app.startup

import android.os.Build
import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import app.clean.tabs.PermissionStateBundleWriter
import app.permission.ActivityCallbacks
import com.norroro.clean.SplashActivity

suspend fun NotificationPermissionCoroutine(preferenceManager: SplashActivity, activityResultCaller: ActivityCallbacks) {
    if (!preferenceManager.notificationGranted.value && Build.VERSION.SDK_INT >= 33) {
        AnalyticsUtils.trackEvent("permission_notification_request") { LaunchEventParams(1)(it) }
        // Suspends until the system permission dialog returns its result.
        var result = activityResultCaller.requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"))
        "grant: $result"
        AnalyticsUtils.trackEvent("permission_notification_result") { PermissionStateBundleWriter(result, 1)(it) }
        if (result.granted) {
            NotifyManager.showResidentNotification()
        }
    }
}
