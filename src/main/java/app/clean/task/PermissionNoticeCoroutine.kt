/*
 * Takes the user to notification-listener settings from the main screen while a storage permission
 * request runs in a child coroutine. After the settings step and a one-second pause, it logs the
 * result and cancels the storage request. When access is on, it opens CleanerActivity and posts
 * the cleaner notification.
 */
package app.clean.task

import app.analytics2.AnalyticsUtils
import android.content.Intent
import com.norroro.clean.ui.activity.MainActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.background.monitor.NotifyManager
import app.clean.check.LauncherChannelHelper
import app.clean.check.PermissionUtils.createNotificationListenerIntent
import app.clean.check.PermissionUtils.isNotificationListenerEnabled
import app.clean.tabs.e

internal suspend fun CoroutineScope.permissionNotice(handler: LauncherChannelHelper, activity: MainActivity) {
    //请求通知清理权限
    AnalyticsUtils.logEvent("permission_noticeclean_request") { AnalyticsLambda(10)(this) }
    MainActivity.resumeFlag = false
    app.startup.Analytics.prepareExternalLaunch()
    //外部数据存储权限
    var storage = launch { loadMainPermission(activity) }
    //获得意图
    val intent = createNotificationListenerIntent()
    //跳转意图
    if (intent != null) {
        // When createNotificationListenerIntent returns null, no screen opens and the flow goes
        // straight to the pause.
        handler.launchAndAwait(intent)
    }
    delay(1000)
    //获得通知读取权限
    e("开通通知清理权限：" + isNotificationListenerEnabled(activity))
    isNotificationListenerEnabled(activity)
    //结束我们的权限任务
    storage.cancel()
    //记录请求通知清理权限的结果
    AnalyticsUtils.logEvent("permission_noticeclean_result", AnalyticsRateCallback(activity, 6))
    //返回页面判断权限是否授予
    if (isNotificationListenerEnabled(activity)) {
        //跳转通知栏清理
        activity.startActivity(Intent(activity, CleanerActivity::class.java))
        //显示通知清理
        NotifyManager.showCleanerNotification()
    }
}
