/*
 * Runs the battery-exemption flow for the remind screen: it opens the settings intent, waits half
 * a second and logs the result. It then updates the screen's pending list and visibility flags
 * from fresh permission checks.
 */
package app.clean.task

import app.analytics2.AnalyticsUtils
import app.startup.AppHelper
import app.clean.check.LauncherChannelHelper
import app.clean.check.PermissionUtils
import com.norroro.clean.ui.activity.RemindActivity
import kotlinx.coroutines.delay

suspend fun LauncherChannelHelper.remindBatteryCoroutine(activity: RemindActivity) {
    app.startup.Analytics.prepareExternalLaunch()
    val intent = PermissionUtils.createBatteryOptimizationIntent(activity)
    launchAndAwait(intent)
    delay(500)
    AnalyticsUtils.logEvent("permission_battery_result", RemindActionHandler2(activity, 7))
    if (PermissionUtils.isIgnoringBatteryOptimizations2(activity)) {
        activity.pendingItems.add("battery")
    }
    activity.showBatteryIgnoreCard.value = PermissionUtils.isIgnoringBatteryOptimizations2(activity)
    // overlayDisabled is always kept as the inverse of showBatteryIgnoreCard.
    activity.overlayDisabled.value = !activity.showBatteryIgnoreCard.value
    // The permission section stays visible until storage, notification-listener and battery
    // permissions are all granted.
    activity.showPermissionSection.value =
        !(PermissionUtils.hasStoragePermission(activity) &&
            PermissionUtils.isNotificationListenerEnabled(activity) &&
            PermissionUtils.isIgnoringBatteryOptimizations2(activity))
}
