// Plain stand-in for the AppLovin MAX SDK full-screen ads: loadAd reports a loaded ad on the main
// thread, showAd reports displayed and hidden at once.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.postMain

open class MaxFullscreenStandIn internal constructor(val adUnitId: String, format: MaxAdFormat) {
    private val ad = MaxAd(adUnitId, format)
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    fun loadAd() {
        postMain { listener?.onAdLoaded(ad) }
    }

    /**
     * Displayed, revenue and hidden all fire at once within this call, unlike the SDK, which
     * reports hidden only after the user closes the ad.
     */
    protected fun show() {
        listener?.onAdDisplayed(ad)
        revenueListener?.onAdRevenuePaid(ad)
        listener?.onAdHidden(ad)
    }
}

class MaxInterstitialAd(adUnitId: String, context: Context) : MaxFullscreenStandIn(adUnitId, MaxAdFormat.INTERSTITIAL) {
    fun showAd(placement: String?, activity: Activity) = show()
}

class MaxAppOpenAd(adUnitId: String, context: Context) : MaxFullscreenStandIn(adUnitId, MaxAdFormat.APP_OPEN) {
    fun showAd(placement: String?) = show()
}
