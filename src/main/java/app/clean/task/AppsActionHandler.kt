/*
 * Turns a numeric kind into one of the app-list screen's actions, so one lambda class can serve as
 * every click handler the screen needs. Each call reads and writes state held on AppsActivity: the
 * confirm-dialog flag, the selected apps, the pending-uninstall queue and the refreshing flag. The
 * confirm flow runs in order. Kind 6 opens the dialog only when something is selected, then kind 1
 * queues the selection for uninstall or kind 0 dismisses the dialog. The fallback kind logs two
 * events, starts polling for usage-access permission and opens the system settings page for it.
 */
package app.clean.task

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.norroro.clean.ui.activity.AppsActivity
import app.analytics2.AnalyticsUtils
import app.adjust.AnalyticsEventLogger
import app.startup.Analytics
import app.clean.check.UsagePermissionPoller
import app.clean.check.TimedCallbackTask
import app.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lambda bound to [AppsActivity].
 *
 * Runs one of the activity's actions, selected by an [Int] kind.
 */
class AppsActionHandler(
    private val activity: AppsActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Any kind outside 0 to 6, including negative values, falls through to the permission
        // request.
        when (kind) {
            0 -> handleBackPress()
            1 -> handleUninstall()
            2 -> handleRepartition()
            3 -> handleBack()
            4 -> activity.selectSort(activity.sortSizeKey)
            5 -> activity.selectSort(activity.sortRecentTimeKey)
            6 -> handleCleanButton()
            else -> handlePermissionRequest()
        }
    }

    private fun handleBackPress() {
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_click", AnalyticsEventLogger(16))
        activity.showConfirmDialog.value = false
    }

    private fun handleUninstall() {
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_click", AnalyticsEventLogger(15))
        val selectedApps = activity.selectedApps
        val pending = selectedApps.map { it.packageName }
        // Set before uninstallNext runs; while it stays true, RefreshAppsCoroutine returns early
        // instead of reloading the list.
        activity.uninstallDone.value = true
        // Clearing first keeps a queue from an earlier confirm from mixing in, so with two
        // selected apps the queue holds exactly their two package names.
        activity.pendingUninstalls.clear()
        activity.pendingUninstalls.addAll(pending)
        activity.uninstallNext()
        activity.showConfirmDialog.value = false
    }

    private fun handleRepartition() {
        activity.finish()
    }

    private fun handleBack() {
        // The scan-end event is logged only while no ad is shown, but the activity finishes either
        // way.
        if (!activity.adVisible.value) {
            AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", AnalyticsEventLogger(20))
        }
        activity.finish()
    }

    private fun handleCleanButton() {
        // With an empty selection the button does nothing, so the confirm dialog cannot open with
        // nothing to act on.
        if (activity.selectedApps.size > 0) {
            Logger.log("selectFIle: ${activity.selectedApps}")
            AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", AnalyticsEventLogger(19))
            activity.showConfirmDialog.value = true
        }
    }

    private fun handlePermissionRequest() {
        val activity = activity
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", AnalyticsEventLogger(17))
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "permission_app_request", AnalyticsEventLogger(18))
        activity.isRefreshing.value = true
        Analytics.prepareExternalLaunch()
        // Polling starts before any settings screen opens, so it is already running while the user
        // is away.
        val pollJob = CoroutineScope(Dispatchers.IO).launch {
            UsagePermissionPoller(activity)(this)
        }
        val intent = Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
            data = Uri.parse("package:" + activity.packageName)
            // The explicit component targets the usage-access screen directly; if it cannot be
            // started, the plain settings action is tried next.
            component = ComponentName(
                "com.android.settings",
                "com.android.settings.Settings\$UsageAccessSettingsActivity",
            )
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS))
            } catch (e2: ActivityNotFoundException) {
                // When neither intent resolves, the poller is cancelled and the refreshing flag
                // reset, leaving the screen as it was before the tap.
                pollJob.cancel()
                activity.isRefreshing.value = false
                return
            }
        }
        // Reached only after a settings screen started; the running poll job is handed to
        // TimedCallbackTask.
        CoroutineScope(Dispatchers.IO).launch {
            TimedCallbackTask(pollJob)(this)
        }
    }
}
