/*
 * Bundles several unrelated no-argument actions into one callable, where the id fixed at
 * construction picks the action that invoke runs and the type that target is cast to.
 */
package app.clean.task

import app.action.ActivityCallback
import app.analytics2.AnalyticsUtils
import app.cache.AppInfo
import androidx.compose.ui.platform.WindowInfo
import com.norroro.clean.CleanApplication
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.AddWidgetTipActivity
import com.norroro.clean.ui.activity.BatteryInfoActivity
import com.norroro.clean.ui.activity.WebViewActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity

class ClickHandlerLambda(
    private val target: Any,
    private val id: Int,
) : () -> Any? {
    /**
     * If target's type does not match its id, a ClassCastException is thrown; an id outside 0 to 7
     * simply returns target.
     */
    override fun invoke(): Any? = when (id) {
        0 -> (target as AddWidgetTipActivity).finish()
        1 -> (target as BatteryInfoActivity).onFinish()
        // Toggles the selection flag in place, so true becomes false and a second invoke restores
        // it.
        2 -> (target as AppInfo).selected.let { it.value = !it.value }
        3 -> (target as WebViewActivity).finish()
        4 -> (target as CleanerActivity).finish()
        5 -> (target as Array<*>).iterator()
        // Consent is logged and stored as agreeStart before privacyAgreed is set to true.
        6 -> (target as SplashActivity).run {
            AnalyticsUtils.logEvent("start_privacy_click", ActivityCallback(this, 16))
            AnalyticsUtils.reportNotifyPermission(this, "start_privacy")
            CleanApplication.putBoolean("agreeStart", true)
            privacyAgreed.value = true
        }
        7 -> (target as WindowInfo).isWindowFocused
        else -> target
    }
}
