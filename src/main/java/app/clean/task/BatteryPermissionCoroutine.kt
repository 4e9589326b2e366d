/*
 * Opens the battery-optimization exemption screen and passes the intent to launchAndAwait. After a
 * one-second pause it logs the result event, then reads whether the exemption is now in effect and
 * logs both values.
 */
package app.clean.task

import app.analytics2.AnalyticsUtils
import app.startup.AppHelper
import app.clean.check.LauncherChannelHelper
import app.clean.check.PermissionUtils
import com.norroro.clean.ui.activity.MainActivity
import app.clean.tabs.e
import kotlinx.coroutines.delay

internal suspend fun LauncherChannelHelper.batteryPermissionCoroutine(activity: MainActivity) {
    app.startup.Analytics.prepareExternalLaunch()
    val intent = PermissionUtils.createBatteryOptimizationIntent(activity)
    val batteryIgnoreResult = launchAndAwait(intent)
    delay(1000)
    AnalyticsUtils.logEvent("permission_battery_result", AnalyticsRateCallback(activity, 5))
    // This check runs after the pause, so it reads the setting as it stands once the settings
    // screen has been left.
    val hasBatteryIgnoreResult = PermissionUtils.isIgnoringBatteryOptimizations2(activity)
    e(
        "batteryIgnoreResult: $batteryIgnoreResult, hasBatteryIgnore: $hasBatteryIgnoreResult",
    )
}
