package app.clean.task

import app.cache.AppInfo as AppItem
import app.cache.AppUsageHelper
import com.norroro.clean.ui.activity.AppsActivity

class LoadAppsCoroutine(
    private val activity: AppsActivity,
) {

    /**
     * Runs on the caller's dispatcher. RefreshAppsCoroutine calls it inside Dispatchers.IO.
     */
    suspend fun run(): List<AppItem> = AppUsageHelper.loadStorageApps(activity)
}
