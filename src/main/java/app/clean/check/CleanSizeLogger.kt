/*
 * Fills an analytics Bundle with function_type and a size derived from value, with the layout
 * chosen by id. Ids 0 and 2 put size_value as value divided by 1,048,576, passed to formatToDouble
 * with "%.2f" under Locale.US. Ids 1 and 3 put clean_size as the string from
 * AnalyticsUtils.formatSize, and ids 0 to 3 also set click_type to back.
 */
package app.clean.check

import android.os.Bundle
import app.util.IntentUtils
import app.analytics2.AnalyticsUtils
import java.util.Locale

internal class CleanSizeLogger(
    val message: String,
    val value: Long,
    val id: Int
) : Function1<Bundle, Unit> {
    override fun invoke(arg: Bundle) {
        when (id) {
            0 -> {
                arg.putString("function_type", message)
                arg.putString("click_type", "back")
                // The division is done in Double, so for example 3,670,016 gives 3.5 and 0 gives
                // 0.0 before formatting.
                val formatArgs = (value.toDouble()) / 1048576.0
                arg.putDouble(
                    "size_value",
                    IntentUtils.formatToDouble(
                        arrayOf<Any?>(formatArgs),
                        1,
                        Locale.US,
                        "%.2f"
                    )
                )
            }

            1 -> {
                arg.putString("function_type", message)
                arg.putString("click_type", "back")
                arg.putString(
                    "clean_size",
                    AnalyticsUtils.formatSize(value)
                )
            }

            2 -> {
                arg.putString("function_type", message)
                arg.putString("click_type", "back")
                val sizeInMB = (value.toDouble()) / 1048576.0
                arg.putDouble(
                    "size_value",
                    IntentUtils.formatToDouble(
                        arrayOf<Any?>(sizeInMB),
                        1,
                        Locale.US,
                        "%.2f"
                    )
                )
            }

            3 -> {
                arg.putString("function_type", message)
                arg.putString("click_type", "back")
                arg.putString(
                    "clean_size",
                    AnalyticsUtils.formatSize(value)
                )
            }

            else -> {
                // Any other id, negative ones included, omits click_type and sends only
                // function_type and size_value.
                arg.putString("function_type", message)
                val mbValue = value.toDouble() / 1048576.0
                arg.putDouble(
                    "size_value",
                    IntentUtils.formatToDouble(
                        arrayOf<Any?>(mbValue),
                        1,
                        Locale.US,
                        "%.2f"
                    )
                )
            }
        }
    }
}
