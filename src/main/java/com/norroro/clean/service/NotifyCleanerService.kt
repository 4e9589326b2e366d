package com.norroro.clean.service

import android.app.Notification
import android.content.ComponentName
import android.os.PowerManager
import android.os.SystemClock
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.adjust.ConfigManager
import app.background.monitor.NotifyManager
import app.bean.CleanerItem
import cleanservice.AppInfo
import cleanservice.CleanCache
import app.notify.Found15NotificationsItem
import schedule.getIntervalHours
import com.norroro.clean.CleanApplication
import com.norroro.clean.SplashActivity
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit

/**
 * Cancels other apps' clearable notifications for packages the user selected, keeping a copy of
 * each in CleanCache.cache.
 */
class NotifyCleanerService : NotificationListenerService() {

    override fun onCreate() {
        super.onCreate()
        app.startup.AppHelper.saveAndApplyChannel("notify_listen")
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        try {
            // Handles notifications posted before the listener connected. activeNotifications can
            // throw while the listener is not connected, so the whole loop is caught.
            val statusBarNotifications = activeNotifications
            for (statusBarNotification in statusBarNotifications) {
                "通知栏现有通知: " + statusBarNotification.packageName + ", 标题: " + statusBarNotification.notification.extras.getString(
                    "android.title"
                )
                handleNotification(statusBarNotification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        // Asks the system to reconnect. This works only while the user still grants listener
        // access.
        NotificationListenerService.requestRebind(ComponentName(this, NotifyCleanerService::class.java))
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        try {
            // Rescans every active notification after each post. The key check against the cache
            // stops the same notification from being added twice.
            handleNotification(sbn)
            val notifications = activeNotifications
            for (notification in notifications) {
                handleNotification(notification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        "通知remove：pkgName: " + sbn?.packageName
    }

    fun handleNotification(notification: StatusBarNotification) {
        val packageName = notification.packageName
        // The lookup can fail for an uninstalled or hidden package; the package name then stands
        // in as the label and there is no icon.
        val (appName, appIcon) = try {
            val pm = packageManager
            val applicationInfo = pm.getApplicationInfo(packageName, 0)
            AppInfo(pm.getApplicationLabel(applicationInfo).toString(), pm.getApplicationIcon(applicationInfo))
        } catch (e: Exception) {
            "获取应用信息失败: ${e.message}"
            AppInfo(packageName, null)
        }
        val title = notification.notification.extras.getString(Notification.EXTRA_TITLE)
        val text = notification.notification.extras.getString(Notification.EXTRA_TEXT)
        val customView = notification.notification.extras.getBoolean("android.contains.customView", false)
        // Keeps this app's own notifications from being cancelled or counted.
        if (packageName == this.packageName) {
            return
        }
        // Notifications with a custom view are kept even when they have no text.
        if (text.isNullOrBlank() && !customView) {
            return
        }
        val flags = notification.notification.flags
        val FLAG_FOREGROUND_SERVICE = 0x00000040 //前台服务通知
        val FLAG_NO_CLEAR = 0x00000020 //不可清除的通知
        val FLAG_ONGOING_EVENT = 0x00000002 //聊天、通话、导航、计时器、进度条
        // Foreground, no-clear and ongoing notifications are left alone.
        if ((flags and FLAG_FOREGROUND_SERVICE != 0)
            || (flags and FLAG_NO_CLEAR != 0)
            || (flags and FLAG_ONGOING_EVENT != 0)
        ) {
            return
        }
        val key = notification.key
        val timeStamp = notification.postTime
        val cleanerItem = CleanerItem(packageName, appName, title, text, key, appIcon, timeStamp)
        val value = SplashActivity.adLoadedState.value
        val appContainsAndOpened = value.any {
            it.packageName == notification.packageName && it.selected
        }
        // Notifications are cached and cancelled only when the feature is on (default true) and
        // the package is selected.
        if (!CleanApplication.prefs.getBoolean("enableNotifyCleaner", true)
            || !appContainsAndOpened
        ) {
            return
        }
        val localKey = notification.key
        "通知post：pkgName: $packageName, " +
                "应用名称: ${appName}, customView：$customView " +
                "内容: $text, key: $localKey, 是否开启：$appContainsAndOpened"
        val cache = CleanCache.cache
        // The newest item goes first. A key already in the cache skips the notify logic but is
        // still cancelled.
        if (!cache.any { it.key == cleanerItem.key }) {
            cache.add(0, cleanerItem)
            val notifyManager = NotifyManager
            notifyManager.showCleanerNotification()
            val lastTime = CleanApplication.prefs.getLong("lastShowOver15NotifyTime", -1L)
            val current = System.currentTimeMillis() - lastTime
            "size: ${cache.size}, over24Hour: ${current >= TimeUnit.HOURS.toMillis(24)}"
            // At most once per 24 h after a successful show. A missing pref (-1) makes the gap
            // huge, so it passes.
            if (cache.size >= 15) {
                val lastOver15Time = CleanApplication.prefs.getLong("lastShowOver15NotifyTime", -1L)
                if (System.currentTimeMillis() - lastOver15Time >= TimeUnit.HOURS.toMillis(24)) {
                    var allNoticeShowed = false
                    // 仅在应用处于后台、屏幕亮起且距上次通知超过20秒时展示
                    if (ProcessLifecycleOwner.get().lifecycle.currentState < Lifecycle.State.STARTED) {
                        val powerManager =
                            ContextCompat.getSystemService(NotifyManager.appContext, PowerManager::class.java)
                        // A missing PowerManager is treated as screen on.
                        if (powerManager?.isInteractive ?: true) {
                            val lastShowTime =
                                CleanApplication.prefs.getLong("notification_last_show_time", -1L)
                            // Uses elapsedRealtime, so wall-clock changes don't affect the 20 s
                            // gaps. For example, a last special show at 100000 ms and now 115000
                            // ms is a 15 s gap, so nothing is shown.
                            if ((NotifyManager.lastNotifyElapsed >= 0L || NotifyManager.lastSpecialNotifyElapsed >= 0L)
                                && (lastShowTime <= 0L || SystemClock.elapsedRealtime() - NotifyManager.lastNotifyElapsed >= 20000L)
                                && SystemClock.elapsedRealtime() - NotifyManager.lastSpecialNotifyElapsed >= 20000L
                            ) {
                                val lastFoundTime = NotifyManager.getLastShowTime(Found15NotificationsItem::class.java)
                                val interval =
                                    ConfigManager.config.getIntervalHours().toLong(DurationUnit.MILLISECONDS)
                                "特殊场景通知间隔: ${interval / 1000.0 / 60} min"
                                // Two config hours become 7,200,000 ms. The show is attempted only
                                // once the interval has passed.
                                if ((lastFoundTime < 0L || System.currentTimeMillis() - lastFoundTime > interval)
                                    && notifyManager.showPushNotification(Found15NotificationsItem, "all_notific")
                                ) {
                                    NotifyManager.lastSpecialNotifyElapsed = SystemClock.elapsedRealtime()
                                    allNoticeShowed = true
                                }
                            }
                        }
                    }
                    "allNoticeShowed: $allNoticeShowed"
                    // The 24 h timer resets only after a real show; otherwise the next new
                    // notification retries while the cache holds 15 or more.
                    if (allNoticeShowed) {
                        CleanApplication.prefs.edit()
                            .putLong("lastShowOver15NotifyTime", System.currentTimeMillis()).apply()
                    }
                }
            }
        }
        cancelNotification(notification.key)
    }
}
