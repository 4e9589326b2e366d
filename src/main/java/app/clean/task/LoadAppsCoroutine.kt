/*
 * Loads the storage app list for AppsActivity through AppUsageHelper; RefreshAppsCoroutine runs it
 * on Dispatchers.IO.
 */
package app.clean.task

import app.cache.AppInfo
import app.cache.AppUsageHelper
import com.norroro.clean.ui.activity.AppsActivity

class LoadAppsCoroutine(
    private val activity: AppsActivity,
) {

    suspend fun run(): List<AppInfo> = AppUsageHelper.loadStorageApps(activity)
}
