package app.work

import ads2.AdLoader2
import ads2.AdValueInfo
import app.ads.admob.AdRevenueBundleWriter
import app.analytics2.TrackingType
import app.analytics2.AnalyticsUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import java.math.BigDecimal

/**
 * The AdMob paid-event listener of one loaded ad (kind 13 of DispatchHolder): target is the loader,
 * extra the mediation network name.
 */
class PaidEventHolder(network: String, adEntity: AdLoader2) : OnPaidEventListener {
    @JvmField
    val target: Any? = adEntity
    @JvmField
    val extra: Any? = network

    /**
     * Reports the impression on both analytics paths before storing the price.
     */
    override fun onPaidEvent(value: AdValue) {
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "ad_impression", AdRevenueBundleWriter(this, value, 0), 2)
        AnalyticsUtils.trackEvent("ad_impression", TrackingType.FIREBASE, AdRevenueBundleWriter(this, value, 1))
        val priceValue: Double = toAdValue(value).value.toDouble()
        val ad = this.target as AdLoader2
        ad.priceValue = priceValue
    }

    companion object {
        @JvmStatic
        fun toAdValue(value: AdValue): AdValueInfo {
            val currencyCode = value.currencyCode
            val precisionType = value.precisionType.toLong()
            val big = BigDecimal.valueOf(value.valueMicros)
            val result = big.divide(BigDecimal("1000000.0"))
            return AdValueInfo(currencyCode, precisionType, result, "admob")
        }
    }
}
