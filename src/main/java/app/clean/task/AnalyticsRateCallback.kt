/*
 * Serves as one activity-bound callback whose integer kind picks its role. Kinds 0 and 1 take a
 * Boolean from the rating flow and update prompt state. Every other kind takes a Bundle and adds
 * event parameters to it. Each branch casts the shared Any? argument to the type it expects, so
 * passing the wrong type for a kind throws ClassCastException.
 */
package app.clean.task

import android.os.Build
import android.os.Bundle
import android.widget.Toast
import app.clean.check.PermissionUtils
import com.norroro.clean.R
import com.norroro.clean.ui.activity.MainActivity
import java.util.Locale

internal class AnalyticsRateCallback(
    private val activity: MainActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val rated = value as Boolean
                // The rate request is marked handled before the dialog is hidden. A false answer
                // then opens the in-activity rating prompt, and true ends the flow there.
                com.norroro.clean.CleanApplication.putBoolean("requestRate", true)

                // showRateDialog is reached through the MainActivity class, not this instance, so
                // it is shared state, unlike showRatingPrompt.
                MainActivity.showRateDialog.value = false

                if (!rated) {
                    activity.showRatingPrompt.value = true
                }
            }

            1 -> {
                val rated = value as Boolean
                activity.showRatingPrompt.value = false

                if (!rated) {
                    Toast.makeText(
                        activity,
                        activity.getText(R.string.rate_us_feedback),
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }

            2 -> {
                val bundle = value as Bundle
                // function_type is null when no recommended function is set. Kinds 2, 3 and 4
                // differ only in click_type.
                bundle.putString(
                    "function_type",
                    activity.viewModel.recommendedFunction.value?.eventName,
                )
                bundle.putString("click_type", "check")
            }

            3 -> {
                val bundle = value as Bundle
                bundle.putString(
                    "function_type",
                    activity.viewModel.recommendedFunction.value?.eventName,
                )
                bundle.putString("click_type", "close")
            }

            4 -> {
                val bundle = value as Bundle
                bundle.putString(
                    "function_type",
                    activity.viewModel.recommendedFunction.value?.eventName,
                )
                bundle.putString("click_type", "exit")
            }

            5 -> {
                val bundle = value as Bundle
                // Lowercasing with Locale.ROOT keeps the match independent of the device language.
                // Only an exact match on the one fixed name reports manual; every other
                // manufacturer reports auto.
                val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
                bundle.putString(
                    "permission_state",
                    manufacturer.equals("xiaomi", false).let { isXiaomi ->
                        if (isXiaomi) "manual" else "auto"
                    },
                )
                // result_type reflects the battery-optimisation state at the moment the bundle is
                // filled.
                bundle.putString(
                    "result_type",
                    if (PermissionUtils.isIgnoringBatteryOptimizations2(activity)) "pass" else "refuse",
                )
            }

            6 -> {
                val bundle = value as Bundle
                bundle.putString("from", "general")
                bundle.putString(
                    "result_type",
                    if (PermissionUtils.isNotificationListenerEnabled(activity)) "pass" else "refuse",
                )
            }

            else -> {
                // Any kind outside 0 to 6 only adds function_type.
                val bundle = value as Bundle
                bundle.putString(
                    "function_type",
                    activity.viewModel.recommendedFunction.value?.eventName,
                )
            }
        }
    }
}
