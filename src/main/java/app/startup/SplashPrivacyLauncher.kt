/*
 * Logs the privacy screen event and waits for the splash activity's init job, then for the ad
 * handler's init job. Only after both finish does it request the open and open_bottom placements.
 */
package app.startup

import app.ads.AdEventHandler
import app.analytics2.AnalyticsUtils
import com.norroro.clean.SplashActivity

internal class SplashPrivacyLauncher(
    private val activity: SplashActivity
) {
    suspend fun start() {
        AnalyticsUtils.trackEvent("start_privacy_show")
        val activityRef = activity
        val initJob = activityRef.initJob
        initJob.join()
        AdEventHandler.instance.initJob.join()
        val placements = listOf("open", "open_bottom")
        AdEventHandler.instance.loadAds(activityRef) { request ->
            request.placements = placements
        }
    }
}
