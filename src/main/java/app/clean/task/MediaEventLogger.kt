/*
 * Fills an analytics Bundle for the media screen, with the id choosing the payload. Every case
 * writes the lowercased query as function_type. Cases add a click type, a size in megabytes
 * rounded to two decimals, or both. The parameter is typed Any, so each branch casts it to Bundle,
 * and any other argument throws ClassCastException.
 */
package app.clean.task

import android.os.Bundle
import com.norroro.clean.ui.activity.MediaActivity
import java.util.Locale

class MediaEventLogger(
    private val activity: MediaActivity,
    val id: Int,
) : (Any) -> Unit {
    override fun invoke(params: Any) = with(receiver = params) {
        when (id) {
            0 -> {
                val bundle = this as Bundle
                bundle.putString(
                    "function_type",
                    activity.query
                        .lowercase(),
                )
                // MediaClickHandler builds this logger with id 0 for its scan-end click, which
                // records the AIclean click type.
                bundle.putString(
                    "click_type",
                    "AIclean",
                )
            }
            1 -> {
                val bundle = this as Bundle
                bundle.putString(
                    "function_type",
                    activity.query
                        .lowercase(),
                )
                bundle.putString(
                    "click_type",
                    "delete",
                )
                bundle.putDouble(
                    "size_value",
                    java.lang.String.format(
                        Locale.US,
                        "%.2f",
                        activity.totalSize.longValue / (1024.0 * 1024.0),
                    ).toDouble(),
                )
            }

            // Id 2 writes the same payload as id 1, with click type cancel instead of delete.
            2 -> {
                val bundle = this as Bundle
                bundle.putString(
                    "function_type",
                    activity.query
                        .lowercase(),
                )
                bundle.putString(
                    "click_type",
                    "cancel",
                )
                bundle.putDouble(
                    "size_value",
                    java.lang.String.format(
                        Locale.US,
                        "%.2f",
                        activity.totalSize.longValue / (1024.0 * 1024.0),
                    ).toDouble(),
                )
            }

            // Id 3 (the compiler-output list content of MediaActivity's LazyColumn, now in source form)
            // stands in the pending MediaEventLoggerList.kt.
            4 -> {
                // Id 4 writes no click type. Its size comes from summing size over every file in
                // every list of allItems, not from totalSize.
                val bundle = this as Bundle
                bundle.putString(
                    "function_type",
                    activity.query.lowercase(),
                )
                bundle.putDouble(
                    "size_value",
                    java.lang.String.format(
                        Locale.US,
                        "%.2f",
                        activity.allItems.value.values.flatten().sumOf { file ->
                            file.size
                        } / (1024.0 * 1024.0),
                    ).toDouble(),
                )
            }

            else -> {
                // Every id not handled above, 3 included, writes totalSize in megabytes under
                // time_value and writes no click type.
                val bundle = this as Bundle
                bundle.putString(
                    "function_type",
                    activity.query.lowercase(),
                )
                bundle.putDouble(
                    "time_value",
                    java.lang.String.format(
                        Locale.US,
                        "%.2f",
                        activity.totalSize.longValue / (1024.0 * 1024.0),
                    ).toDouble(),
                )
            }
        }
    }
}
