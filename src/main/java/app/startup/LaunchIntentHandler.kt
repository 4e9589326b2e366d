/*
 * Classifies the splash activity's launch intent by action (notification, widget, shortcut or
 * plain launch), logs the matching analytics events and cancels a tapped notification by its id.
 * After any branch it shows the resident notification again, increments the stored launch count
 * and stores the last splash time in shared prefs. When ActivityTracker.sessionEnabled is true and
 * the notification name is "ad5s", the activity finishes itself.
 */
package app.startup

import androidx.core.app.NotificationManagerCompat
import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import app.clean.tabs.EventBundleFiller
import app.clean.tabs.LogEventLambda
import com.norroro.clean.SplashActivity

public fun LaunchIntentHandler(activity: SplashActivity) {
    var intent = activity.intent
    NotifyManager.cancelJob()
    if (intent.action == "com.pureclean.ai.cleaner.Notification") {
        // A true "clickDismiss" leads to the nomal_notification_click event and cancels the
        // notification; a false value takes the fixed notification branch, which cancels nothing.
        if (intent.getBooleanExtra("clickDismiss", false)) {
            if (intent.getStringExtra("clickNotifyName") != null) {
                AnalyticsUtils.trackEvent("nomal_notification_click", StartEventParams(
                    sourceTag = 0,
                    intent = intent
                ))
                // Once a splash ad has been shown before, the open-ad placement label becomes
                // "OpenStartHot" for this launch.
                if (AppHelper.prefs.getBoolean("showedSplashAd", false)) {
                    SplashActivity.openAdPlacement = "OpenStartHot"
                }
                AnalyticsUtils.trackEvent("app_start") { EventBundleFiller(27)(it) }
            }
            // A missing "notifyId" extra reads as 0, and the cancel call is then skipped.
            var notificationId = intent.getIntExtra("notifyId", 0)
            if (notificationId != 0) {
                NotificationManagerCompat.from(activity).cancel(notificationId)
            }
        } else {
            var notificationId = intent.getIntExtra("notifyId", 0)
            if (intent.getStringExtra("clickNotifyName") != null) {
                // An id of 0, or any id other than pushNotifyId, counts as a fixed notification
                // click; only an exact match logs fixed_noticeclean_click.
                if (notificationId == 0 || notificationId != NotifyManager.pushNotifyId) {
                    AnalyticsUtils.trackEvent("fixed_notification_click", StartEventParams(
                        sourceTag = 1,
                        intent = intent
                    ))
                } else {
                    AnalyticsUtils.trackEvent("fixed_noticeclean_click")
                }
                AnalyticsUtils.trackEvent("app_start") { LogEventLambda(notificationId, 2)(it) }
            }
        }
    } else if (intent.action == "com.pureclean.ai.cleaner.AppWidget") {
        // The widget source defaults to 3 when the extra is absent.
        var notificationId = intent.getIntExtra("com.pureclean.ai.cleaner.AppWidget.From", 3)
        AnalyticsUtils.trackEvent("widgets_click") { LogEventLambda(notificationId, 3)(it) }
        AnalyticsUtils.trackEvent("app_start") { EventBundleFiller(28)(it) }
    } else if (intent.action == "com.pureclean.ai.cleaner.ShortCutAction") {
        // The shortcut path logs no app_start event, unlike the other branches.
        if (intent.getStringExtra("com.pureclean.ai.cleaner.ShortCut.from") != null) {
            AnalyticsUtils.trackEvent("logo_quick_click", StartEventParams(
                sourceTag = 2,
                intent = intent
            ))
        }
    } else {
        AnalyticsUtils.trackEvent("app_start") { EventBundleFiller(23)(it) }
    }
    NotifyManager.showResidentNotification()
    var prefs = AppHelper.prefs
    // Read, add one, then write: the first launch stores 1, and the tenth stores 10.
    var newCount = prefs.getInt("appStartCnt", 0) + 1
    prefs.edit().putInt("appStartCnt", newCount).apply()
    AppHelper.prefs.edit().putLong("lastSplashTime", System.currentTimeMillis()).apply()
    "冷热启动: token=z8l6d7, app_launch=${AppHelper.prefs.getInt("appStartCnt", 0)}"
    if (ActivityTracker.sessionEnabled && activity.getIntent().getStringExtra("clickNotifyName") == "ad5s") {
        activity.finish()
    }
}
