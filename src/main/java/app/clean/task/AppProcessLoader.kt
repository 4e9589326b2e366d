package app.clean.task

import app.adjust.AnalyticsEventLogger
import app.ads.AdEventHandler as AdManager
import app.cache.InstalledAppsLoader
import app.ui.LayoutUtils
import com.norroro.clean.ui.activity.AppProcessActivity

class AppProcessLoader(private val activity: AppProcessActivity) : suspend (A5.y_2) -> Unit {
    override suspend fun invoke(scope: A5.y_2) {
        val context = activity

        val deferred = context.appList
        // The app list is awaited before it is assigned, so the ad check below runs only after
        // loading.
        val apps = A5.A_2.G(A5.J_2.b, InstalledAppsLoader(context)) as List<*>?
        deferred.value = apps
        // The flag is set by ActionHandler kind 0 and cleared after showing, so one flag gives at
        // most one ad.
        if (!context.shouldSkipAd()) {
            val mutableState = context.pendingInterstitial
            if (mutableState.value as Boolean) {
                LayoutUtils.checkNetworkAndShowAd(
                    AdManager.instance.getPlacement(context, "inter").getAd(),
                    context,
                    "AppProcess",
                    AnalyticsEventLogger(11)
                )
                mutableState.value = false
            }
        }
    }
}
