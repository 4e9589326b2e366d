/*
 * Reloads AppsActivity's app list after updating the usage-permission state and closing out a
 * request started by AppsActionHandler's fallback kind.
 */
package app.clean.task

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils
import app.clean.check.PermissionUtils
import app.permission.PermissionResultBundle
import com.norroro.clean.ui.activity.AppsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshAppsCoroutine(
    private val activity: AppsActivity,
    private val permissionState: MutableState<Boolean>,
) {

    suspend fun run() {
        val activity = activity
        val permissionState: MutableState<Boolean> = permissionState
        // No reload happens while an ad is shown or after an uninstall has been confirmed.
        if (activity.adVisible.value) return
        if (activity.uninstallDone.value) return
        // Permission is rechecked only while not yet known to be granted; once true, it is not
        // queried again.
        if (!permissionState.value) {
            permissionState.value = PermissionUtils.hasUsageStatsPermission(activity)
            // isRefreshing marks a pending request, so the result event is logged once and the
            // flag is then cleared.
            if (activity.isRefreshing.value) {
                AnalyticsUtils.logEvent(
                    AnalyticsUtils.analyticsInstance,
                    "permission_app_result",
                    PermissionResultBundle(1, "tab2apps", permissionState.value),
                )
                activity.isRefreshing.value = false
            }
            if (permissionState.value) {
                activity.isLoading.value = true
            }
        }
        // The list loads whether or not permission was granted. Selection and total are reset
        // after sorting, so they do not refer to entries from the previous list.
        val list = withContext(Dispatchers.IO) { LoadAppsCoroutine(activity).run() }
        activity.appList.value = list
        activity.sortList()
        activity.selectedApps.clear()
        activity.totalSize.longValue = 0L
        activity.isLoading.value = false
    }
}
