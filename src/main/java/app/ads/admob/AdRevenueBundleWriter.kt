package app.ads.admob

import android.os.Bundle
import app.work.PaidEventHolder
import ads2.AdLoader2
import com.google.android.gms.ads.AdValue

/**
 * 向收益事件的 Bundle 写入参数。
 * - type=0：只写 from / apply_source / process_type / function_type / ecpm；
 * - 其他 type：另写 ad_platform（"admob"）/ ad_unit_name / ad_format / ad_source / value / currency。
 */
class AdRevenueBundleWriter(
    val state: PaidEventHolder,
    val adValue: AdValue,
    val type: Int,
) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        when (type) {
            0 -> {
                // Both branches cast state.target to AdLoader2 and state.extra to a non-null
                // String. A different type or a null extra throws here.
                val adLoader = state.target as AdLoader2
                bundle.putString("from", adLoader.tag)
                bundle.putString("apply_source", adLoader.request.adId.unitName)
                bundle.putString("process_type", state.extra as String)
                bundle.putString("function_type", adLoader.request.adId.type)
                // ecpm is the value from PaidEventHolder.toAdValue scaled by 1000; for example, a
                // value of 0.002 gives an ecpm of 2.0.
                bundle.putDouble("ecpm", PaidEventHolder.toAdValue(adValue).value.toDouble() * 1000)
            }
            else -> {
                bundle.putString("ad_platform", "admob")
                val adLoader2 = state.target as AdLoader2
                bundle.putString("ad_unit_name", adLoader2.request.adId.unitName)
                bundle.putString("ad_format", adLoader2.request.adId.type)
                val strExtra = state.extra as String
                bundle.putString("ad_source", strExtra)
                bundle.putDouble("value", PaidEventHolder.toAdValue(adValue).value.toDouble())
                // Unlike value, the currency is read directly from adValue, not from the
                // PaidEventHolder.toAdValue result.
                bundle.putString("currency", adValue.currencyCode)
                bundle.putString("from", adLoader2.tag)
                bundle.putString("apply_source", adLoader2.request.adId.unitName)
                bundle.putString("process_type", strExtra)
                bundle.putString("function_type", adLoader2.request.adId.type)
                bundle.putDouble("ecpm", PaidEventHolder.toAdValue(adValue).value.toDouble() * 1000)
            }
        }
    }
}
