/*
 * Loads the installed apps on the IO dispatcher and publishes them to the activity's appList
 * state. Then, unless the activity asks to skip ads, it shows an interstitial if one is pending
 * and clears the pending flag.
 */
package app.clean.task

import app.adjust.AnalyticsEventLogger
import app.ads.AdEventHandler
import app.cache.loadInstalledApps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.LayoutUtils
import com.norroro.clean.ui.activity.AppProcessActivity

class AppProcessLoader(private val activity: AppProcessActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = activity

        val deferred = context.appList
        // Only the loading runs on IO; the assignment below runs back on the caller's dispatcher.
        val apps = withContext(Dispatchers.IO) { loadInstalledApps(context) }
        deferred.value = apps
        if (!context.shouldSkipAd()) {
            val mutableState = context.pendingInterstitial
            if (mutableState.value as Boolean) {
                LayoutUtils.checkNetworkAndShowAd(
                    AdEventHandler.instance.getPlacement(context, "inter").getAd(),
                    context,
                    "AppProcess",
                    AnalyticsEventLogger(11)
                )
                // The flag is cleared after the show request, so the next run of this loader does
                // not show it again.
                mutableState.value = false
            }
        }
    }
}
