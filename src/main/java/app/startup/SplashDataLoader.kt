/*
 * Builds the app list that the splash screen shows. Installed apps are read on the IO dispatcher
 * and merged with the saved list. The merged list is saved only when the merge changed something,
 * then sorted and published to SplashActivity.adLoadedState.
 */
package app.startup

import app.analytics2.AnalyticsUtils
import app.cache.InstalledAppsLoader2
import com.norroro.clean.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SplashDataLoader(
    private val activity: com.norroro.clean.SplashActivity
) {
    suspend fun load() {
        try {
            val installedApps = withContext(Dispatchers.IO) {
                InstalledAppsLoader2(activity).load()
            }

            val savedApps = AnalyticsUtils.loadAppInfoList(activity)
            val merged = AnalyticsUtils.mergeAppInfo(installedApps, savedApps)
            if (merged != savedApps) {
                AnalyticsUtils.saveAppInfoList(activity, merged)
            }

            SplashActivity.adLoadedState.value = merged.sortedWith(AppInfoComparator())
        } catch (e: Exception) {
            // Any failure is only logged, which leaves adLoadedState unchanged.
            e.printStackTrace()
        }
    }
}
