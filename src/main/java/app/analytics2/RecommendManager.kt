/*
 * Decides which single prompt to show next by walking a fixed priority ladder. The steps are the
 * notification permission, then notification-cleaner access and the home-screen widget in an order
 * set by the permission type, then the battery-optimization exemption, then a rating dialog. Each
 * step is gated by counters and timestamps in CleanApplication.prefs and by current system state.
 * showRecommend returns right after the first eligible step acts. The check methods only read
 * prefs, while applyWidget writes its own timestamp.
 */
package app.analytics2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import app.adjust.ConfigManager
import app.clean.check.PermissionUtils
import app.ui.compose.getCleanReminderInterval
import app.ui.compose.getGuideType
import app.ui.compose.getPermissionType
import cn.thinkingdata.analytics.TDAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.norroro.clean.CleanApplication
import com.norroro.clean.widget.BatteryWidgetProvider
import com.norroro.clean.widget.CleanAppWidgetProvider
import com.norroro.clean.widget.UsageWidgetProvider
import org.json.JSONObject
import app.widget.WidgetPinHelper
import java.util.concurrent.TimeUnit

/**
 * Picks at most one prompt per showRecommend call; every limit below is read from
 * CleanApplication.prefs.
 */
object RecommendManager {
    // While set, the notification permission request is skipped.
    var dialogShown = false

    /**
     * Eligible only while the notification listener is disabled, fewer than 3 requests are
     * recorded and 18 hours have passed since the last one. The -1,000,000 ms default makes an
     * unset timestamp clear the period, since now + 1,000,000 is far above 64,800,000 ms.
     */
    fun checkNotifyCleaner(context: Context): Boolean {
        if (PermissionUtils.isNotificationListenerEnabled(context)) return false
        if (CleanApplication.prefs.getInt("requestNotifyCleanerCnt", 0) >= 3) return false
        val lastApplyTime =
            CleanApplication.prefs.getLong("lastApplyNotifyCleanerTime", -1000 * 1000L)
        val period = TimeUnit.HOURS.toMillis(18)
        return System.currentTimeMillis() - lastApplyTime >= period
    }

    /**
     * Returns false as soon as any of the three widget providers already has a placed instance.
     * Otherwise it applies the same count-and-period gate as checkNotifyCleaner, with a limit of 3
     * and 24 hours between requests.
     */
    fun checkWidget(context: Context): Boolean {
        val ids1 = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, CleanAppWidgetProvider::class.java))
        if (ids1.isNotEmpty()) return false
        val ids2 = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, BatteryWidgetProvider::class.java))
        if (ids2.isNotEmpty()) return false
        val ids3 = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, UsageWidgetProvider::class.java))
        if (ids3.isNotEmpty()) return false
        if (CleanApplication.prefs.getInt("requestWidgetCnt", 0) >= 3) return false
        val lastApplyTime = CleanApplication.prefs.getLong("lastApplyWidgetTime", -1000 * 1000L)
        val period = TimeUnit.HOURS.toMillis(24)
        return System.currentTimeMillis() - lastApplyTime >= period
    }

    /**
     * Picks the widget to pin from the reminder interval: 1 selects the clean widget, 2 the
     * battery widget, and any other value the usage widget. Storing the time right after the
     * request starts checkWidget's 24-hour wait.
     */
    fun applyWidget(context: Context) {
        val config = ConfigManager.config
        val cleanReminderInterval = getCleanReminderInterval()
        WidgetPinHelper.requestPinWidget(
            context, when (cleanReminderInterval) {
                1 -> CleanAppWidgetProvider::class.java
                2 -> BatteryWidgetProvider::class.java
                else -> UsageWidgetProvider::class.java
            }
        )
        CleanApplication.prefs.edit().putLong("lastApplyWidgetTime", System.currentTimeMillis())
            .apply()
    }

    /**
     * True only when the permission type string equals "2"; every other value keeps the
     * widget-first order.
     */
    fun isPermissionType2(): Boolean {
        val config = ConfigManager.config
        val permissionType = getPermissionType()
        return permissionType != "1" && permissionType == "2"
    }

    fun showRecommend(
        context: Context,
        onNotifyRequest: () -> Any?,
        onRateDialog: () -> Any?,
        onBatteryIgnore: () -> Any?,
        onCleanerNotify: () -> Any?,
    ) {
        // A missing post-notifications permission takes priority over every later step, but only
        // below 5 recorded requests and while dialogShown is false; otherwise the ladder
        // continues.
        if (!PermissionUtils.hasPostNotificationsPermission(context)) {
            if (CleanApplication.prefs.getInt("requestNotifyCnt", 0) < 5 && !dialogShown) {
                onNotifyRequest()
                return
            }
        }

        // Permission type 2 asks for the notification cleaner before the widget.
        val conditions = listOf(
            if (isPermissionType2()) ::checkNotifyCleaner else ::checkWidget,
            if (isPermissionType2()) ::checkWidget else ::checkNotifyCleaner,
        )

        for (condition in conditions) {
            // Dispatches on which function reference the entry is, and each branch then calls that
            // check directly with context.
            when (condition) {
                ::checkWidget -> {
                    if (checkWidget(context)) {
                        // Before the pin request, the same FirebaseTest user property goes to both
                        // Firebase and ThinkingData, for example "GuideType_1,PermissionType_2".
                        val analytics: FirebaseAnalytics = CleanApplication.analytics
                        analytics.setUserProperty(
                            "FirebaseTest",
                            "GuideType_${getGuideType()},PermissionType_${getPermissionType()}"
                        )
                        val userProperties = JSONObject()
                        userProperties.put(
                            "FirebaseTest",
                            "GuideType_${getGuideType()},PermissionType_${getPermissionType()}"
                        )
                        TDAnalytics.userSet(userProperties)
                        applyWidget(context)
                        return
                    }
                }

                ::checkNotifyCleaner -> {
                    if (checkNotifyCleaner(context)) {
                        // Tags the user the same way as the widget branch, then leaves the cleaner
                        // prompt to the caller's callback.
                        val analytics: FirebaseAnalytics = CleanApplication.analytics
                        analytics.setUserProperty(
                            "FirebaseTest",
                            "GuideType_${getGuideType()},PermissionType_${getPermissionType()}"
                        )
                        val userProperties = JSONObject()
                        userProperties.put(
                            "FirebaseTest",
                            "GuideType_${getGuideType()},PermissionType_${getPermissionType()}"
                        )
                        TDAnalytics.userSet(userProperties)
                        onCleanerNotify()
                        return
                    }
                }
            }
        }

        // The battery-optimization exemption is offered below 3 recorded requests, with 18 hours
        // between attempts and the same unset-timestamp default.
        if (!PermissionUtils.isIgnoringBatteryOptimizations2(context)) {
            if (CleanApplication.prefs.getInt("requestBatteryIgnoreCnt", 0) < 3) {
                val lastApplyTime =
                    CleanApplication.prefs.getLong("lastApplyBatteryIgnoreTime", -1000 * 1000L)
                val period = TimeUnit.HOURS.toMillis(18)
                if (System.currentTimeMillis() - lastApplyTime >= period) {
                    onBatteryIgnore()
                    return
                }
            }
        }

        // Once requestRate is true, this method never offers the rating dialog.
        if (CleanApplication.prefs.getBoolean("requestRate", false)) return

        val lastDialogTime =
            CleanApplication.prefs.getLong("lastRateDialogTime", -1000 * 1000L)
        // The rating dialog needs 36 hours since the last one and 2 hours since firstBootTime. An
        // unset firstBootTime defaults to 0, so the elapsed time equals the current epoch value
        // and that gate passes.
        if (System.currentTimeMillis() - lastDialogTime >= TimeUnit.HOURS.toMillis(36)) {
            if (System.currentTimeMillis() - CleanApplication.prefs.getLong(
                    "firstBootTime",
                    0
                ) >= TimeUnit.HOURS.toMillis(2)
            ) {
                onRateDialog()
                return
            }
        }
    }
}
