/*
 * Runs one permission flow. It logs a request event, clears the permission flag, starts a storage
 * permission request in a child coroutine, then launches the notification listener intent and
 * waits for it to finish. After a one-second pause it cancels the child and logs the result. Only
 * when the notification listener is enabled does it open CleanerActivity, show the cleaner
 * notification and finish the current activity.
 */
package app.clean.check

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils
import app.startup.Analytics
import app.background.monitor.NotifyManager.showCleanerNotification
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.notify.CleanerActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotifyPermissionFlowJob(
    private val activity: BaseActivity,
    private val permissionState: MutableState<Boolean>,
    private val launcher: LauncherChannelHelper,
) {
    /**
     * Because run is a CoroutineScope extension, launch starts the child in the caller's scope,
     * and the later cancel stops it if it is still running.
     */
    suspend fun CoroutineScope.run() {
        AnalyticsUtils.analyticsInstance.logEvents("permission_noticeclean_request", params = { })
        permissionState.value = false
        Analytics.prepareExternalLaunch()
        val coroutine = launch {
            CheckNotifyPermissionJob(activity).run()
        }
        // When createNotificationListenerIntent returns null, no intent is launched and the flow
        // goes straight to the one-second pause.
        PermissionUtils.createNotificationListenerIntent()?.let { intent ->
            launcher.launchAndAwait(intent)
        }
        delay(1000)
        PermissionUtils.isNotificationListenerEnabled(activity)
        coroutine.cancel()
        AnalyticsUtils.analyticsInstance.logEvents("permission_noticeclean_result", params = ResultBundleFiller(activity))
        if (PermissionUtils.isNotificationListenerEnabled(activity)) {
            activity.startActivity(Intent(activity, CleanerActivity::class.java))
            showCleanerNotification()
            activity.finish()
        }
    }
}
