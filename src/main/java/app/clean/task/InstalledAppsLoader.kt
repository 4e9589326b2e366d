/*
 * Loads the storage app list through AppUsageHelper and returns a new list sorted by
 * SortComparator in mode 3.
 */
package app.clean.task

import app.cache.AppInfo
import app.cache.AppUsageHelper
import com.norroro.clean.ui.activity.AppsActivity

internal class InstalledAppsLoader(
    private val activity: AppsActivity,
) {
    suspend fun load(): List<AppInfo> {
        val apps = AppUsageHelper.loadStorageApps(activity)
        return apps.sortedWith(
            SortComparator(3),
        )
    }
}
