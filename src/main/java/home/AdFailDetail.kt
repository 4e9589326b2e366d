package home

import ads.AdHolder
import android.os.Bundle
import screens.AdFailParams

// Fills the ad_show_fail event when an ad was at hand but could not be shown: the same keys as
// AdFailParams, plus the ad that failed.
class AdFailDetail(private val seconds: Int, private val type: String?, private val ad: AdHolder) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        AdFailParams(type, seconds)(bundle)
        bundle.putString("ad", ad.toString())
    }
}
