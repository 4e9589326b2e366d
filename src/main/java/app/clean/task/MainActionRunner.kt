/*
 * Holds the main screen's button actions, chosen by kind. Kind 0 picks a recommendation and opens
 * the result dialog, 1 opens the store listing for an upgrade, 2 exits, 3 opens the recommended
 * feature, and any other kind only closes the dialog. Kinds 2, 3 and the default each log
 * exit_click with an AnalyticsRateCallback whose kind sets click_type to exit, check or close.
 */
package app.clean.task

import android.content.Intent
import android.net.Uri
import app.analytics2.AnalyticsUtils
import app.startup.AppHelper
import app.ui.compose.getSettingsConfig
import com.norroro.clean.ui.activity.MainActivity

internal class MainActionRunner(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                activity.viewModel.pickRecommend(activity)
                activity.showResultDialog.value = true
            }

            1 -> {
                // When the config reports appUpdate false, its flag and version bounds are saved
                // as a string set. Because it is a set, equal strings collapse: equal min and max
                // store two entries, not three.
                if (getSettingsConfig()?.appUpdate == false) {
                    val values = setOf(
                        getSettingsConfig()!!.appUpdate.toString(),
                        getSettingsConfig()?.appVerMin.toString(),
                        getSettingsConfig()?.appVerMax.toString(),
                    )

                    AppHelper.prefs.edit()
                        .putStringSet("appUpdateInformation", values)
                        .apply()
                }

                val packageName = getSettingsConfig()?.upgradeAppName
                val url =
                    "https://play.google.com/store/apps/details?id=$packageName"

                try {
                    // The first attempt targets the store app's package. If that throws, the same
                    // URL is opened with no package so any handler can take it. A second failure
                    // is only printed.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(url)
                    intent.setPackage("com.android.vending")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } catch (error: Exception) {
                    error.printStackTrace()

                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(url)
                    try {
                        activity.startActivity(intent)
                    } catch (browserError: Exception) {
                        browserError.printStackTrace()
                    }
                }
            }

            2 -> {
                AnalyticsUtils.logEvent(
                    instance = AnalyticsUtils.analyticsInstance,
                    eventName = "exit_click",
                    extra = AnalyticsRateCallback(activity, 4),
                    params = 2,
                )
                // The dialog flag is cleared before finish, so the closing activity no longer
                // shows it.
                activity.showResultDialog.value = false
                activity.finish()
            }

            3 -> {
                AnalyticsUtils.logEvent(
                    instance = AnalyticsUtils.analyticsInstance,
                    eventName = "exit_click",
                    extra = AnalyticsRateCallback(activity, 2),
                    params = 2,
                )
                activity.showResultDialog.value = false

                try {
                    // A null recommended function gives a null target class. Any exception from
                    // building or starting the intent is caught and printed, and the dialog stays
                    // closed.
                    val intent = Intent(
                        activity,
                        activity.viewModel.recommendedFunction.value?.targetClz,
                    )

                    if (activity.viewModel.recommendedFunction.value?.extra != null) {
                        intent.putExtras(
                            activity.viewModel.recommendedFunction.value!!.extra,
                        )
                    }

                    activity.startActivity(intent)
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }

            else -> {
                AnalyticsUtils.logEvent(
                    instance = AnalyticsUtils.analyticsInstance,
                    eventName = "exit_click",
                    extra = AnalyticsRateCallback(activity, 3),
                    params = 2,
                )
                activity.showResultDialog.value = false
            }
        }
    }
}
