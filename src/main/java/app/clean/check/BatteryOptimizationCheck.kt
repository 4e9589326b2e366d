/*
 * Opens the battery-optimization settings screen, suspends until it returns, then logs an
 * analytics event describing the resulting permission state.
 */
package app.clean.check

import android.content.Context
import app.analytics2.AnalyticsUtils
import app.startup.Analytics
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.delay

suspend fun checkBatteryOptimization(
    launcher: LauncherChannelHelper,
    activity: BaseActivity,
    context: Context
) {
    Analytics.prepareExternalLaunch()
    val intent = PermissionUtils.createBatteryOptimizationIntent(activity)
    launcher.launchAndAwait(intent)
    // Waits one second after the screen returns, before the exemption state is read for the event.
    delay(1000)
    val analytics = AnalyticsUtils.analyticsInstance
    // Variant 0 fills the bundle with the manufacturer-based state and whether the app is now
    // exempt.
    AnalyticsUtils.logEvent(analytics, "permission_battery_result", PermissionResultSetter(context, 0))
    PermissionUtils.isIgnoringBatteryOptimizations2(context)
}
