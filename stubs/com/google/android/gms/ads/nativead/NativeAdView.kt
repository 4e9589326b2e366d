// Plain stand-in for the Google Mobile Ads SDK (AdMob) NativeAdView and MediaView.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var mediaView: MediaView? = null
    var callToActionView: View? = null
    var nativeAd: NativeAd? = null
        private set

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
        // Fires a zero-valued paid event on binding; the SDK instead reports the impression's
        // estimated earnings.
        ad.onPaidEventListener?.onPaidEvent(com.google.android.gms.ads.AdValue(0, "USD", 0L))
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
