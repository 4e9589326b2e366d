/*
 * Maps an action id to one response on the reminder screen. The responses are: closing the screen
 * after logging "Remind_close", hiding a card and updating a permission flag, requesting a widget
 * pin, or opening the widget tip screen.
 */
package app.clean.task

import android.content.Intent
import app.clean.check.PermissionUtils
import app.analytics2.AnalyticsUtils
import app.util.Logger
import app.widget.WidgetPinHelper
import com.norroro.clean.ui.activity.AddWidgetTipActivity
import com.norroro.clean.ui.activity.RemindActivity
import com.norroro.clean.widget.BatteryWidgetProvider
import com.norroro.clean.widget.UsageWidgetProvider

class RemindActionHandler(
    private val activity: RemindActivity,
    private val actionId: Int
) : () -> Unit {

    override fun invoke() {
        val r = RemindActivity.INITIAL_STATE
        // Ids 0 and 3 behave identically. Any id outside 0 to 5 requests the battery widget pin.
        when (actionId) {
            0 -> {
                // The close event is logged before finish, so it is sent while the activity is
                // still open.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "Remind_close", RemindActionHandler2(activity, 2), 2)
                activity.finish()
            }
            1 -> {
                activity.showNotifyCleanerCard.value = false
                activity.usageAccessGranted.value = false
            }
            2 -> {
                 activity.showBatteryIgnoreCard.value = false
                // overlayGranted is set from the battery-optimization check after the card is
                // hidden.
                activity.overlayGranted.value = PermissionUtils.isIgnoringBatteryOptimizations2(activity)
            }
            3 -> {
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "Remind_close", RemindActionHandler2(activity, 2), 2)
                activity.finish()
            }
            4 -> {
                // The pin request's result is only logged; nothing else depends on it.
                Logger.log("设备小组件申请结果：${WidgetPinHelper.requestPinWidget(activity, UsageWidgetProvider::class.java)}")
            }
            5 -> {
                activity.startActivity(Intent(activity, AddWidgetTipActivity::class.java))
            }
            else -> {
                Logger.log("电池小组件申请结果：${WidgetPinHelper.requestPinWidget(activity, BatteryWidgetProvider::class.java)}")
            }
        }
    }
}
