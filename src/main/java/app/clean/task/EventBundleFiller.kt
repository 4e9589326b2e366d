/*
 * Fills an analytics Bundle in one of two shapes, fixed by which public constructor built it: a
 * RecommendInfo with its position, or an optional placement string with a show count.
 */
package app.clean.task

import android.os.Bundle
import app.analytics2.RecommendInfo

public class EventBundleFiller private constructor(
    private val type: Int,
    private val info: Any?,
    private val index: Int
) : Function1<Bundle, Unit> {
    public constructor(index: Int, info: RecommendInfo) : this(0, info, index)
    public constructor(info: String?, index: Int) : this(1, info, index)

    override fun invoke(bundle: Bundle) {
        when (type) {
            0 -> {
                bundle.putString("function_type", "DuplicateImage")
                // click_type is one-based: index 0 gives recommend_1.
                bundle.putString("click_type", "recommend_" + (index + 1))
                bundle.putString("process_type", (info as RecommendInfo).eventName)
            }
            else -> {
                val placement = info as String?
                if (placement != null) {
                    bundle.putString("from", placement)
                }
                bundle.putString("result_type", "not_cache")
                // A placement containing open in any letter case counts as open; null or any other
                // placement counts as inter.
                val functionType = if (placement != null && placement.contains("open", true)) "open" else "inter"
                bundle.putString("function_type", functionType)
                bundle.putInt("show_times", index)
            }
        }
    }
}
