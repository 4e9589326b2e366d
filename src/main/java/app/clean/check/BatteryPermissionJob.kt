/*
 * Sends the user to the battery-optimization settings screen through the launcher helper and
 * suspends until it returns. It then waits one more second, logs the result event, and reads
 * whether battery optimizations are now ignored.
 */
package app.clean.check

import android.content.Context
import app.clean.check.LauncherChannelHelper
import app.clean.check.PermissionResultSetter
import app.analytics2.AnalyticsUtils
import app.startup.Analytics
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.delay

@Suppress("ktlint:standard:function-naming")
internal suspend fun BatteryPermissionJob(
    helper: LauncherChannelHelper,
    activity: BaseActivity,
    context: Context,
) {
    // Called before the intent is launched.
    Analytics.prepareExternalLaunch()
    val intent = PermissionUtils.createBatteryOptimizationIntent(activity)
    val result = helper.launchAndAwait(intent)

    delay(1000)

    AnalyticsUtils.trackEvent(
        "permission_battery_result",
        bundleFiller = PermissionResultSetter(context, 1),
    )
    PermissionUtils.isIgnoringBatteryOptimizations2(context)
}
