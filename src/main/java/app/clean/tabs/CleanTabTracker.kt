/*
 * Reads whether storage and post-notification permissions are held, passes both to e in a message,
 * and logs the "tab_clean_show" analytics event.
 */
package app.clean.tabs

import android.content.Context
import app.analytics2.AnalyticsUtils
import app.clean.check.PermissionUtils

class CleanTabTracker(private val context: Context) {
    suspend operator fun invoke() {
        val hasStoragePermission = PermissionUtils.hasStoragePermission(context)
        val hasNotificationPermission = PermissionUtils.hasPostNotificationsPermission(context)

        e("cleanTab 获取数据, 存储权限：$hasStoragePermission, 通知权限：$hasNotificationPermission")

        // The event is logged whatever the permission results are.
        AnalyticsUtils.logEvent("tab_clean_show")
    }
}
