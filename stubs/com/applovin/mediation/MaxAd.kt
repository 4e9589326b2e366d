// Plain stand-in for the AppLovin MAX SDK ad, error and listener types.
package com.applovin.mediation

import android.os.Handler
import android.os.Looper

class MaxAdFormat private constructor(val label: String) {
    companion object {
        @JvmField val INTERSTITIAL = MaxAdFormat("INTER")
        @JvmField val APP_OPEN = MaxAdFormat("APPOPEN")
        @JvmField val NATIVE = MaxAdFormat("NATIVE")
    }
}

class MaxAd(val adUnitId: String, val format: MaxAdFormat) {
    val networkName: String = "AppLovin"
    /**
     * The network name is fixed and revenue is always zero, unlike the SDK's ad, which reports the
     * serving network and its estimated revenue.
     */
    val revenue: Double = 0.0
}

class MaxError(val code: Int, val message: String)

interface MaxAdListener {
    fun onAdLoaded(maxAd: MaxAd)
    fun onAdDisplayed(maxAd: MaxAd)
    fun onAdHidden(maxAd: MaxAd)
    fun onAdClicked(maxAd: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

internal fun postMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
