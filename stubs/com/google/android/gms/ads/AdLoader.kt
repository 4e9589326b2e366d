// Plain stand-in for the Google Mobile Ads SDK (AdMob) native AdLoader: loadAd hands a loaded native
// ad to the listener on the main thread.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val nativeListener: NativeAd.OnNativeAdLoadedListener?,
) {
    fun loadAd(request: AdRequest) {
        StubAds.post { nativeListener?.onNativeAdLoaded(NativeAd(adUnitId)) }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var nativeListener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = apply { nativeListener = listener }

        fun withAdListener(listener: AdListener): Builder = this

        fun build(): AdLoader = AdLoader(adUnitId, nativeListener)
    }
}
