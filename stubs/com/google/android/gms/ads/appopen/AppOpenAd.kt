// Plain stand-in for the Google Mobile Ads SDK (AdMob) app-open ad.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.StubAds

class AppOpenAd private constructor(val adUnitId: String) {
    val responseInfo = ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter")
    var onPaidEventListener: OnPaidEventListener? = null
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Showed, a zero-valued paid event and dismissed all fire at once, unlike the SDK, where
     * dismissal waits for the user to close the ad.
     */
    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        onPaidEventListener?.onPaidEvent(AdValue(0, "USD", 0L))
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(error: LoadAdError) {}
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            StubAds.post { callback.onAdLoaded(AppOpenAd(adUnitId)) }
        }
    }
}
