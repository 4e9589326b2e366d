package app.guide

import android.content.Intent
import app.analytics2.AnalyticsUtils
import app.clean.task.AnalyticsLambda
import app.ui.compose.getGuideType
import com.norroro.clean.ui.activity.DevicesActivity
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity

/**
 * The device guide's steps: 1 the scan animation ended, 2 its skip label (both show the device
 * cards); 3 and 4 the battery and memory cards, 5 the bottom button: each opens the device
 * dashboard, after the "BeginProcess" app-open ad when the remote config's GuideType is "1".
 */
class GuideDeviceFlow(private val activity: GuideDeviceActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1, 2 -> {
                if (kind == 2) AnalyticsUtils.logEvent("new_guide1_click") { AnalyticsLambda(27)(this) }
                activity.stage = 2
                activity.showScanning.value = false
            }
            else -> activity.requestStartScan({
                activity.startActivity(Intent(activity, DevicesActivity::class.java))
                activity.finish()
            }, getGuideType() == "1")
        }
    }
}
