package app.clean.task

import app.action.ActivityCallback
import app.analytics2.AnalyticsUtils
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.AddWidgetTipActivity
import com.norroro.clean.ui.activity.BatteryInfoActivity
import com.norroro.clean.ui.activity.WebViewActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity

/**
 * One invokable covers several click actions. The id picks the action, and target must have the
 * matching type or the cast throws.
 */
private class ClickHandlerLambda(
    private val id: Int,
    private val target: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> (target as AddWidgetTipActivity).finish()
        1 -> (target as BatteryInfoActivity).exitScreen()
        // Toggles the item's selection.
        2 -> (target as UninstallAppItem).selected.let { it.value = !it.value }
        3 -> (target as WebViewActivity).finish()
        4 -> (target as CleanerActivity).finish()
        5 -> kotlin.jvm.internal.l_2.h(target as Array<*>)
        6 -> (target as SplashActivity).run {
            AnalyticsUtils.logEvent("start_privacy_click", ActivityCallback(this, 16))
            AnalyticsUtils.logActivity(this, "start_privacy")
            com.norroro.clean.CleanApplication.putBoolean("agreeStart", true)
            privacyAgreed.value = true
        }
        // Unknown ids do nothing and return target unchanged.
        7 -> (target as D0.i1_2).a()
        else -> target
    }
}
