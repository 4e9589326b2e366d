package app.cleaner

import a0.a_2
import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import com.norroro.clean.ui.activity.notify.CleanerSettingActivity
import D.j

class SettingsLambda(
    val activity: CleanerSettingActivity,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val enabled : Boolean

        when (kind) {
            0 -> {
                // Kind 0 requires p1 to be a Boolean, otherwise the cast throws
                // ClassCastException.
                enabled = p1 as Boolean
                AnalyticsUtils.trackEvent("function_noticeclean_settings_click", SettingsEventLogger(enabled, 0))

                val notifyEnabled = activity.notifyEnabled
                notifyEnabled.value = enabled
                // On each toggle the state, the stored preference and the notification are updated
                // in that order.
                com.norroro.clean.CleanApplication.putBoolean("enableNotifyCleaner", enabled)
                NotifyManager.showCleanerNotification()

            }
            else -> {
                // Every kind other than 0 requires p1 to be a j.
                j.k0(p1 as j, null, a_2(1927305038, SettingsItemContent(activity, 1), true), 3)

            }
        }
    }
}
