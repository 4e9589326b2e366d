/*
 * Handles a click on the uninstall screen, where clickIndex picks which analytics event is logged
 * and where the user goes next. Every branch logs through AnalyticsUtils.logEvent with the same
 * trailing argument 2, and most then close the activity, some after starting another screen.
 * holdState picks the event name in branch 2. In branch 3 it decides whether the click only clears
 * the hold or opens the app details page.
 */
package app.clean.task

import android.content.Intent
import app.analytics2.AnalyticsUtils
import app.clean.check.PermissionUtils
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.LargeFilesActivity
import com.norroro.clean.ui.activity.UninstallActivity

/**
 * clickIndex is fixed at construction, so an instance runs the same branch every time it is
 * invoked.
 */
internal class UninstallClickAction(private val activity: UninstallActivity, private val clickIndex: Int) : Function0<Unit> {

    override fun invoke() {
        val activity = activity
        when (clickIndex) {
            0 -> {
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "uninstall_hold_click", { AnalyticsLambda(19)(it) }, 2)
                activity.startActivity(Intent(activity, AppProcessActivity::class.java))
                activity.finish()
            }
            1 -> {
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "uninstall_confirm_click", UninstallLogger(activity, 0), 2)
                activity.finish()
            }
            2 -> {
                val analytics = AnalyticsUtils.analyticsInstance
                val collector = UninstallLogger(activity, 1)
                val event = if (activity.holdState.value) "uninstall_hold_click" else "uninstall_confirm_click"
                AnalyticsUtils.logEvent(analytics, event, collector, 2)
                activity.finish()
            }
            3 -> {
                // When hold is on, this click only turns it off and leaves the activity open.
                // Otherwise it opens the system details page for this app's own package name and
                // finishes.
                if (activity.holdState.value) {
                    activity.holdState.value = false
                    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "uninstall_hold_click", { AnalyticsLambda(21)(it) }, 2)
                } else {
                    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "uninstall_confirm_click", UninstallLogger(activity, 2), 2)
                    PermissionUtils.openAppDetails(activity, activity.packageName)
                    activity.finish()
                }
            }
            4 -> {
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "uninstall_hold_click", { AnalyticsLambda(20)(it) }, 2)
                activity.finish()
            }
            5 -> {
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "uninstall_hold_click", { AnalyticsLambda(23)(it) }, 2)
                activity.startActivity(Intent(activity, CleanActivity::class.java))
                activity.finish()
            }
            else -> {
                // Reached for any index outside 0 to 5, including negative values, and opens
                // LargeFilesActivity.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "uninstall_hold_click", { AnalyticsLambda(22)(it) }, 2)
                activity.startActivity(Intent(activity, LargeFilesActivity::class.java))
                activity.finish()
            }
        }
    }
}
