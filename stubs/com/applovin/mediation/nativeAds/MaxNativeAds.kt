// Plain stand-in for the AppLovin MAX SDK native ads: loadAd reports a loaded ad on the main thread.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.postMain

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(maxAd: MaxAd) {}
    open fun onNativeAdExpired(maxAd: MaxAd) {}
}

class MaxNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class MaxNativeAdLoader(val adUnitId: String, private val context: Context) {
    private var listener: MaxNativeAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    fun loadAd() {
        postMain { listener?.onNativeAdLoaded(MaxNativeAdView(context), MaxAd(adUnitId, MaxAdFormat.NATIVE)) }
    }

    /** Puts a view for the loaded ad into [view]; reports the impression's revenue. */
    fun render(view: MaxNativeAdView, ad: MaxAd): Boolean {
        revenueListener?.onAdRevenuePaid(ad)
        return true
    }
}
