package app.compat.ime

import app.analytics2.TrackingType
import app.analytics2.AnalyticsUtils
import app.applovin.AppLovinRevenueLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

/**
 * The AppLovin MAX revenue listener of one loader: first is the loader, second the network name.
 * Each paid impression is reported like an AdMob one.
 */
class RevenueListenerPair(network: String, loader: Any) : MaxAdRevenueListener {
    val first: Any = loader
    val second: Any = network

    override fun onAdRevenuePaid(ad: MaxAd) {
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "ad_impression", AppLovinRevenueLogger(this, ad), 2)
        AnalyticsUtils.trackEvent("ad_impression", TrackingType.FIREBASE, AppLovinRevenueLogger(ad, this))
        (first as ads2.AdLoader2).priceValue = ad.revenue
    }
}
