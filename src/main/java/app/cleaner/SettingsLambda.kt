/*
 * Handles two settings-screen events by kind: 0 applies the notify-cleaner switch, and any other
 * kind adds the app list as one lazy list item.
 */
package app.cleaner

import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import com.norroro.clean.ui.activity.notify.CleanerSettingActivity
import androidx.compose.foundation.lazy.LazyListScope

class SettingsLambda(
    val activity: CleanerSettingActivity,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val enabled : Boolean

        when (kind) {
            0 -> {
                enabled = p1 as Boolean
                // Order: log the click, update the on-screen state, persist enableNotifyCleaner,
                // then refresh the notification once the value is stored.
                AnalyticsUtils.trackEvent("function_noticeclean_settings_click", SettingsEventLogger(enabled, 0))

                val notifyEnabled = activity.notifyEnabled
                notifyEnabled.value = enabled
                com.norroro.clean.CleanApplication.putBoolean("enableNotifyCleaner", enabled)
                NotifyManager.showCleanerNotification()

            }
            else -> {
                (p1 as LazyListScope).item { activity.NotifyAppList() }

            }
        }
    }
}
