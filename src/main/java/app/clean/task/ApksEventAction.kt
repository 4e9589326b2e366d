/*
 * Serves as one callback type for the APK screen, where the constructor's kind picks what each
 * invoke does. Most kinds treat the argument as an analytics Bundle and fill it with the function
 * type, the click type and the cleanable size. Kind 3 instead treats the argument as a
 * LazyListScope and emits the list content. Sizes come from the activity's totalSizeState, except
 * kind 4, which sums the scanned APKs itself.
 */
package app.clean.task

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.norroro.clean.ui.activity.ApksActivity
import java.util.Locale
import app.analytics2.AnalyticsUtils
import app.common.SharedFunction
import components.ApkRowCallback

class ApksEventAction(private val activity: ApksActivity, private val kind: Int) : (Any?) -> Unit {
    /**
     * The argument's type must match kind: a Bundle for every kind but 3, and a LazyListScope for
     * 3. Anything else, null included, makes the cast throw.
     */
    override fun invoke(p1: Any?) {
            when (kind) {
                0 -> {
                    val bundle = p1 as Bundle
                    bundle.putString("function_type", "apks")
                    bundle.putString("click_type", "AIclean")
                    bundle.putString(
                        "clean_size",
                        AnalyticsUtils.formatSize(activity.totalSizeState.longValue)
                    )
                }
                1 -> {
                    val bundle = p1 as Bundle
                    bundle.putString("function_type", "apks")
                    bundle.putString("click_type", "delete")
                    bundle.putDouble(
                        "size_value",
                        String.format(
                            Locale.US,
                            "%.2f",
                            (activity.totalSizeState.longValue / 1024.0 / 1024.0)
                        ).toDouble()
                    )
                }
                2 -> {
                    val bundle = p1 as Bundle
                    bundle.putString("function_type", "apks")
                    bundle.putString("click_type", "cancel")
                    bundle.putDouble(
                        "size_value",
                        String.format(
                            Locale.US,
                            "%.2f",
                            (activity.totalSizeState.longValue / 1024.0 / 1024.0)
                        ).toDouble()
                    )
                }
                3 -> {
                    // content of the apk LazyColumn: header, then one row per apk
                    val scope = p1 as LazyListScope
                    scope.item { AIBoostInProgressScreen(activity) }
                    val apkItemState = activity.scannedApks
                    // Each row's key comes from the key function and must be unique across
                    // scannedApks, because LazyColumn rejects duplicate keys.
                    scope.items(apkItemState, key = SharedFunction(8)) { ApkRowCallback(it, DeferredAction(0, it, activity)) }
                }
                4 -> {
                    val bundle = p1 as Bundle
                    bundle.putString("function_type", "apks")
                    // The total is summed from the list, so it ignores totalSizeState. For
                    // 2,097,152 and 1,048,576 bytes it is 3,145,728, reported as 3.0.
                    var totalSize = 0L
                    activity.scannedApks.forEach {
                        totalSize += it.size
                    }
                    bundle.putDouble(
                        "size_value",
                        String.format(Locale.US, "%.2f", totalSize.toDouble() / 1024 / 1024).toDouble()
                    )
                }
                else -> {
                    val bundle = p1 as Bundle
                    bundle.putString("function_type", "apks")
                    bundle.putDouble(
                        "size_value",
                        String.format(
                            Locale.US,
                            "%.2f",
                            (activity.totalSizeState.longValue / 1024.0 / 1024.0)
                        ).toDouble()
                    )
                }
            }
        }
    }
