/*
 * Wraps an AdEventHandler as a plain function over ConfigAd, always passing the holder's context.
 */
package ads2

import app.ads.AdEventHandler
import app.bean.ConfigAd

class AdDispatchLambda (
    val loader: AdEventHandler,
    val holder: AdRequest3,
    val kind: Int
) : (ConfigAd) -> Any? {
    override fun invoke(ad: ConfigAd): Any? {
        // 0 and 1 call handleAd with true and false. 2 calls handleConfigAd with true. Any other
        // value, including negatives, calls handleConfigAd with false.
        return when (kind) {
            0 -> loader.handleAd(holder.context, ad, true)
            1 -> loader.handleAd(holder.context, ad, false)
            2 -> loader.handleConfigAd(holder.context, ad, true)
            else -> loader.handleConfigAd(holder.context, ad, false)
        }
    }
}
