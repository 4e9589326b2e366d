/*
 * Asks for notification permission and reports the outcome to analytics, onResult and resultFlow.
 * Below API 33 it sends the user to the app's notification settings. From API 33 it requests
 * POST_NOTIFICATIONS and opens the settings screen only when the requester reports a manual
 * result. On both settings paths, a poller job runs in the caller's scope while the screen is open
 * and is cancelled once the screen returns. Every path ends by writing the granted state to
 * resultFlow.
 */
package app.clean.tabs

import permission.PermissionRequester
import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils
import app.clean.check.LauncherChannelHelper
import app.clean.check.PermissionResultSetter
import app.clean.check.PermissionUtils
import app.cleaner.SettingsEventLogger
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun requestNotificationPermissionFlow(
    scope: CoroutineScope,
    permissionRequester: PermissionRequester,
    launcher: LauncherChannelHelper,
    activity: BaseActivity,
    onResult: (Boolean) -> Unit,
    context: Context,
    resultFlow: MutableState<Boolean>
) {
    val analytics = AnalyticsUtils
    // The request time and the dialogShown flag are set before any branch, so they are recorded
    // whether the user grants or denies.
    app.startup.AppHelper.prefs.edit().putLong(
        "lastApplyNotifyTime",
        System.currentTimeMillis()
    ).apply()
    app.analytics2.RecommendManager.dialogShown = true
    if (Build.VERSION.SDK_INT < 33) {
        app.startup.Analytics.prepareExternalLaunch()
        // The job starts before the settings screen opens, so initData runs while the user is
        // there. It is cancelled right after the user returns.
        val job = scope.launch { initData(activity) }
        // The settings launch is awaited, so the permission check below runs after the user
        // returns. onResult is not called on this path.
        launchNotificationSettings(launcher, activity)
        val granted = PermissionUtils.hasPostNotificationsPermission(context)
        analytics.trackEvent(
            "permission_notification_result",
            SettingsEventLogger(granted, 2)
        )
        job.cancel(null)
        // resultFlow receives the permission as read after the user returns, not the state from
        // before the launch.
        resultFlow.value = granted
        return
    }
    val permResult =
        permissionRequester.request(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    // Without a rationale, the result of the request is what gets reported.
    if (!permResult.manual) {
        val granted = permResult.granted
        analytics.trackEvent(
            "permission_notification_result",
            SettingsEventLogger(granted, 1)
        )
        onResult(granted)
        resultFlow.value = granted
        return
    }
    app.startup.Analytics.prepareExternalLaunch()
    // refreshData plays the same role here that initData plays below API 33, and both run the same
    // poller.
    val job = scope.launch { refreshData(activity) }
    val intent = PermissionUtils.createAppNotificationSettingsIntent(activity)
    launcher.launchAndAwait(intent)
    analytics.trackEvent(
        "permission_notification_result",
        PermissionResultSetter(context, 2)
    )
    // Unlike the path below API 33, this path calls onResult, after the settings screen has
    // returned.
    onResult(PermissionUtils.hasPostNotificationsPermission(context))
    val granted = PermissionUtils.hasPostNotificationsPermission(context)
    job.cancel(null)
    resultFlow.value = granted
}

/**
 * The Clean tab's first-open permission request ([CleanTabStarter]): runs
 * [requestNotificationPermissionFlow] in its own scope, with [scope] receiving the answer.
 */
class NotificationPermissionFlow(
    private val store: PermissionRequester,
    private val repository: LauncherChannelHelper,
    private val activity: BaseActivity,
    private val scope: (Any?) -> Any?,
    private val context: Context,
    private val loadingState: MutableState<Boolean>
) {
    /**
     * coroutineScope waits for all child jobs. The poller job is cancelled before the flow
     * returns, so it does not keep the scope open.
     */
    suspend operator fun invoke() = coroutineScope {
        requestNotificationPermissionFlow(this, store, repository, activity, { scope(it) }, context, loadingState)
    }
}
