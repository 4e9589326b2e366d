/*
 * Fills an analytics Bundle for an ad request result. Its two public constructors differ only in
 * argument order, and that order sets the private kind flag. (adInfo, showTimes, entity,
 * processType) gives kind 1, which writes a fail result with clean_size and info. (adInfo,
 * processType, showTimes, entity) gives kind 0, which writes a pass result with process_type.
 */
package ads2

import android.os.Bundle

internal class AdLogBundleWriter private constructor(
    private val kind: Int,
    private val adInfo: AdContext,
    private val showTimes: Int,
    private val entity: AdEntity,
    private val processType: String,
) : Function1<Bundle, Unit> {

    constructor(adInfo: AdContext, showTimes: Int, entity: AdEntity, processType: String) : this(
        1,
        adInfo,
        showTimes,
        entity,
        processType,
    )

    constructor(adInfo: AdContext, processType: String, showTimes: Int, entity: AdEntity) : this(
        0,
        adInfo,
        showTimes,
        entity,
        processType,
    )

    override fun invoke(bundle: Bundle) {
        if (kind != 0) {
            bundle.putString("apply_source", adInfo.adId.unitName)
            bundle.putString("function_type", adInfo.adId.type)
            bundle.putString("result_type", "fail")
            bundle.putInt("show_times", showTimes)
            // priorityCopy is written through toString, so the key always holds text, whatever its
            // type.
            bundle.putString("clean_size", entity.priorityCopy.toString())
            bundle.putString("info", processType)
            val price = entity.priceValue
            // A null price counts as 0.0, and the value is multiplied by 1000; for example, a
            // price of 0.002 gives an ecpm of 2.0.
            bundle.putDouble("ecpm", (if (price != null) price else 0.0) * 1000.0)
        } else {
            bundle.putString("apply_source", adInfo.adId.unitName)
            bundle.putString("function_type", adInfo.adId.type)
            bundle.putString("process_type", processType)
            bundle.putString("result_type", "pass")
            bundle.putInt("show_times", showTimes)
            val price = entity.priceValue
            bundle.putDouble("ecpm", (if (price != null) price else 0.0) * 1000.0)
        }
    }
}
