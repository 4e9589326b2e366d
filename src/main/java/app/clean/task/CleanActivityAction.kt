/*
 * Maps each kind to one button or dialog action on the clean screen: closing it, starting the
 * scan, confirming the clean, dismissing the dialog, or leaving with an optional jump to
 * MainActivity.
 */
package app.clean.task

import android.content.Intent
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.MainActivity
import app.analytics2.AnalyticsUtils
import app.common.SharedFunction

class CleanActivityAction(private val activity: CleanActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
            when (kind) {
                0 -> {
                    activity.finish()
                }
                1 -> {
                    activity.startScan()
                }
                2 -> {
                    // With nothing selected the click is ignored; otherwise the event is logged
                    // and cleanClicked is set to true for whatever observes it.
                    if (activity.selectedItems.size > 0) {
                        val info = "点击清理： " + AnalyticsUtils.formatSize(activity.cleanSize.longValue) + ", jobIsActive: " + (
                            activity.scanJob?.isActive == true
                        )
                        AnalyticsUtils.logEvent(
                            "function_scan_end_click",
                            params = { SharedFunction(25)(this) }
                        )

                        activity.cleanClicked.value = true
                    }
                }
                3 -> {
                    if (CleanActivity.openMainOnFinish) {
                        // The flag lives on the companion, shared by all instances, and is cleared
                        // before the start so that MainActivity opens only once each time the flag
                        // is set.
                        CleanActivity.openMainOnFinish = false
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    }
                    // Finishing comes after the optional start, so the clean screen closes whether
                    // or not MainActivity was opened.
                    activity.finish()
                }
                4 -> {
                    activity.dialogVisible.value = false
                }
                else -> {
                    if (CleanActivity.openMainOnFinish) {
                        CleanActivity.openMainOnFinish = false
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    }
                    activity.finish()
                }
            }
        }
    }
