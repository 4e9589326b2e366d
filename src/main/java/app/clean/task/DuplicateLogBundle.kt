/*
 * Fills the analytics Bundle for duplicate-image events, picked by type. Every branch sets
 * function_type to DuplicateImage and size_value in megabytes rounded to two decimals. Types 0 and
 * 1 add click_type cancel or delete, and type 2 omits click_type; these three report the selected
 * size, while any other type reports the total of all groups.
 */
package app.clean.task

import android.os.Bundle
import com.norroro.clean.ui.activity.DuplicateActivity
import java.util.Locale

/**
 * 重复图片点击事件的统计参数。
 * @param activity 重复图片页面。
 * @param type 事件中元素的类型
 */
internal class DuplicateLogBundle(private val activity: DuplicateActivity, private val type: Int) : ((Bundle) -> Unit) {
    override fun invoke(bundle: Bundle) {
        when (type) {
            0 -> {
                bundle.putString("function_type", "DuplicateImage")
                bundle.putString("click_type", "cancel")
                bundle.putDouble("size_value", String.format(Locale.US, "%.2f", activity.selectedSize.longValue / (1024.0 * 1024.0)).toDouble())
            }

            1 -> {
                bundle.putString("function_type", "DuplicateImage")
                bundle.putString("click_type", "delete")
                bundle.putDouble("size_value", String.format(Locale.US, "%.2f", activity.selectedSize.longValue / (1024.0 * 1024.0)).toDouble())

            }

            2 -> {
                bundle.putString("function_type", "DuplicateImage")
                bundle.putDouble("size_value", String.format(Locale.US, "%.2f", activity.selectedSize.longValue / (1024.0 * 1024.0)).toDouble())

            }
            else -> {
                bundle.putString("function_type", "DuplicateImage")
                var pro = 0L
                for (d in activity.groups.value.flatten()) {
                    pro += d.size
                }
                bundle.putDouble("size_value", String.format(Locale.US, "%.2f", pro / (1024.0 * 1024.0)).toDouble())
            }

        }
    }
}
