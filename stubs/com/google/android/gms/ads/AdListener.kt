// Plain stand-in for the Google Mobile Ads SDK (AdMob) AdListener.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
