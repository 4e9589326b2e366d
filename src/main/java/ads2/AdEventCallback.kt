/*
 * Fills an ad event bundle from the ad's request; kind 0 puts source in "from" and the ad's label
 * in "ad_source", and other kinds put the ad's tag and source there.
 */
package ads2

import android.os.Bundle

/**
 * Fills the bundle of an ad's show-fail (kind 0), click (1) or close (2) event.
 */
internal class AdEventCallback(
    private val kind: Int,
    private val source: String,
    private val ad: AdEntity,
) : Function1<Bundle, Unit> {

    /**
     * Without a kind, this fills the show-fail bundle.
     */
    constructor(source: String, ad: AdEntity) : this(0, source, ad)

    override fun invoke(bundle: Bundle) {
        bundle.putString("from", if (kind == 0) source else ad.tag)
        bundle.putString("ad_source", if (kind == 0) ad.sourceLabel else source)
        bundle.putString("apply_source", ad.request.adId.unitName)
        bundle.putString("function_type", ad.request.adId.type)
        bundle.putString("ad_site", ad.request.place)
    }
}
