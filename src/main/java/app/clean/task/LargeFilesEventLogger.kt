/*
 * Backs the large-files screen, with kind choosing the action. Kinds 0, 1 and 4 and the default
 * fill an analytics bundle with the function type, a click type where one is given, and a size in
 * MiB. Kinds 2 and 3 take the selected filter option, store a threshold on the activity, and start
 * FilterLargeFilesCoroutine on a new IO scope so the list is filtered again.
 */
package app.clean.task

import android.os.Bundle
import app.media.LargeFileBean
import app.util.IntentUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.norroro.clean.ui.activity.LargeFilesActivity
import java.util.Locale

class LargeFilesEventLogger(private val activity: LargeFilesActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                val bundle = p1 as Bundle

                bundle.putString("function_type", "largeFiles")

                bundle.putString("click_type", "cancel")

                // Bytes are converted to MiB by dividing by 1048576.0, so 3,670,016 bytes gives
                // 3.5. The result goes to formatToDouble with a two-decimal format and Locale.US,
                // so the decimal separator is always a point.
                bundle.putDouble(
                    "size_value",
                    IntentUtils.formatToDouble(
                        arrayOf(activity.totalSize.longValue / 1048576.0), 1, Locale.US, "%.2f"
                    )
                )
                return Unit
            }
            1 -> {
                val p1 = p1 as Bundle

                p1.putString("function_type", "largeFiles")

                p1.putString("click_type", "delete")

                // Same size calculation as the cancel bundle; only click_type differs.
                p1.putDouble(
                    "size_value",
                    IntentUtils.formatToDouble(
                        arrayOf(activity.totalSize.longValue / 1048576.0), 1, Locale.US, "%.2f"
                    )
                )
                return Unit
            }
            2 -> {
                val size = p1 as String
                // Matching is exact and case-sensitive, since ignoreCase is false. Any other
                // string, including "10", falls through to 10 MiB.
                if (size.equals("500", false)) {
                    // 500 * 1024 becomes a Long when multiplied by 1024L, so 524,288,000 bytes is
                    // computed without Int overflow.
                    activity.scanStepSize.longValue = 500 * 1024 * 1024L
                } else if (size.equals("100", false)) {
                    activity.scanStepSize.longValue = 100 * 1024 * 1024L
                } else if (size.equals("50", false)) {
                    activity.scanStepSize.longValue = 50 * 1024 * 1024L
                } else {
                    activity.scanStepSize.longValue = 10 * 1024 * 1024L
                }
                // Every selection launches a separate coroutine, and earlier launches are not
                // cancelled.
                CoroutineScope(Dispatchers.IO).launch { FilterLargeFilesCoroutine(activity).run() }
                return Unit
            }
            3 -> {
                val str = p1 as String
                val lowercased = str.lowercase(Locale.ROOT)
                // Lowercasing lets "1 Week" match "1 week". The values are in milliseconds; for
                // example, 7 * 24 * 60 * 60 * 1000 = 604,800,000.
                val targetTime = when (lowercased) {
                    "1 week" -> 7 * 24 * 60 * 60 * 1000L
                    "1 month" -> 30 * 24 * 60 * 60 * 1000L
                    "3 months" -> 90 * 24 * 60 * 60 * 1000L
                    "6 months" -> 180 * 24 * 60 * 60 * 1000L
                    "1 year" -> 365 * 24 * 60 * 60 * 1000L
                    else -> 0L
                }
                activity.scanProgressSize.longValue = targetTime
                CoroutineScope(Dispatchers.IO).launch { FilterLargeFilesCoroutine(activity).run() }
                return Unit
            }
            4 -> {
                val p1 = p1 as Bundle
                // This bundle has no click_type, only the function type and the total size.
                p1.putString("function_type", "largeFiles")
                p1.putDouble(
                    "size_value",
                    IntentUtils.formatToDouble(
                        arrayOf(activity.totalSize.longValue / 1048576.0), 1, Locale.US, "%.2f"
                    )
                )
                return Unit
            }
            else -> {
                val p1 = p1 as Bundle
                p1.putString("function_type", "largeFiles")
                // Unlike the other bundles, this size is summed from every bean in every group
                // returned by fileGroups() instead of from totalSize. No groups, or only empty
                // groups, give 0.0.
                var total = 0L
                for (v in activity.fileGroups().values) {
                    val list = v as List<LargeFileBean>
                    var groupSize = 0L
                    for (bean in list) {
                        groupSize += bean.size
                    }
                    total += groupSize
                }
                p1.putDouble(
                    "size_value", IntentUtils.formatToDouble(
                        arrayOf(total / 1048576.0), 1, Locale.US, "%.2f"
                    )
                )
                return Unit
            }
        }
    }
}
