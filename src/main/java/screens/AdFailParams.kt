package screens

import android.os.Bundle

// Fills the ad_show_fail event when no ad was at hand: the placement tag and the whole seconds
// since that kind of ad was last requested.
class AdFailParams(private val type: String?, private val seconds: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("from", type)
        bundle.putInt("interval", seconds)
    }
}
