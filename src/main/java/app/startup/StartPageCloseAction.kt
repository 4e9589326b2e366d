package app.startup

import app.analytics2.AnalyticsUtils
import app.cleaner.CallbackHandler
import app.ui.LayoutUtils
import com.norroro.clean.SplashActivity

public final data class StartPageCloseAction(
    private val adHolder: ads2.AdResponse,
    private val activity: SplashActivity,
    private val startTime: Long,
    private val onFinish: () -> Unit
) : () -> Unit {
    /**
     * Logs the close with the launch start time, then passes the fetched ad, the splash ad variant
     * and the onFinish callback to the ad display helper.
     */
    public override fun invoke() {
        var ad = adHolder.getAd()
        AnalyticsUtils.trackEvent("startpage_close", AdEventParams(ad, startTime, 0))
        LayoutUtils.checkNetworkAndShowAd(
            adResponse = ad,
            activity = activity,
            traffic = SplashActivity.openAdPlacement,
            onShown = CallbackHandler(2, activity, onFinish)
        )
        return
    }
}
