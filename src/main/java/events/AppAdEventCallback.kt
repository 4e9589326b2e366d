package events

import ads2.AdContext
import android.os.Bundle

/**
 * Fills the bundle of an ad request event with the unit and its placement.
 */
class AppAdEventCallback(
    private val info: AdContext,
    private val kind: Int,
) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        bundle.putString("apply_source", info.adId.unitName)
        bundle.putString("function_type", info.adId.type)
        bundle.putString("ad_site", info.place)
    }
}
