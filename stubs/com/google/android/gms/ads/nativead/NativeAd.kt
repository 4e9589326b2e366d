// Plain stand-in for the Google Mobile Ads SDK (AdMob) native ad: fixed placeholder text, no image.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class NativeAd internal constructor(val adUnitId: String) {
    val responseInfo = ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter")
    var onPaidEventListener: OnPaidEventListener? = null
    val icon: Image? = null
    val headline: String? = "Ad"
    val body: String? = "Stand-in native ad"
    val callToAction: String? = "Open"
    val mediaContent: Any? = null

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
