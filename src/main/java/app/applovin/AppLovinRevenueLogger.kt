/*
 * Fills an analytics Bundle for an AppLovin paid event. Which constructor is used sets kind, and
 * the two constructors differ only in argument order. Both kinds write from, apply_source,
 * process_type and function_type, taking the loader and the process_type string from the pair.
 */
package app.applovin

import android.os.Bundle
import ads2.AdLoader2
import app.compat.ime.RevenueListenerPair
import com.applovin.mediation.MaxAd

/**
 * 向收益事件的 Bundle 写入参数。
 * - kind=0：写 AppLovin 收益明细（ad_platform / ad_unit_name / ad_format / ad_source / value / currency）及来源字段；
 * - kind=1：只写来源字段与 ecpm。
 */
class AppLovinRevenueLogger : (Bundle) -> Unit {
    val kind: Int
    val state: RevenueListenerPair
    val ad: MaxAd

    /**
     * Pair first selects kind 1, the form that writes the source fields plus ecpm.
     */
    constructor(state: RevenueListenerPair, ad: MaxAd) {
        this.kind = 1
        this.state = state
        this.ad = ad
    }

    /**
     * Ad first selects kind 0, the form that writes full revenue details without ecpm.
     */
    constructor(ad: MaxAd, state: RevenueListenerPair) {
        this.kind = 0
        this.state = state
        this.ad = ad
    }

    override fun invoke(bundle: Bundle) {
        when (kind) {
            0 -> {
                bundle.putString("ad_platform", "appLovin")
                bundle.putString("ad_unit_name", ad.adUnitId)
                bundle.putString("ad_format",
                    ad.format.label)
                bundle.putString("ad_source", ad.networkName)
                bundle.putDouble("value", ad.revenue)
                // Currency is fixed as USD instead of being read from the ad.
                bundle.putString("currency", "USD")
                bundle.putString("from", (state.first as AdLoader2).tag)
                bundle.putString("apply_source", (state.first as AdLoader2).request.adId.unitName)
                bundle.putString("process_type", state.second as String)
                val adLoader2 = state.first as AdLoader2
                bundle.putString("function_type", adLoader2.request.adId.type)
            }
            else -> {
                val adLoader2 = state.first as AdLoader2
                bundle.putString("from", adLoader2.tag)
                bundle.putString("apply_source", adLoader2.request.adId.unitName)
                bundle.putString("process_type", state.second as String)
                bundle.putString("function_type", adLoader2.request.adId.type)
                // ecpm is revenue times 1000; for example, a revenue of 0.0015 gives an ecpm of
                // 1.5.
                bundle.putDouble("ecpm", ad.revenue * 1000)
            }
        }
    }
}
