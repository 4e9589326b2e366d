package app.clean.task

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.norroro.clean.ui.activity.MediaActivity
import java.util.Locale

class MediaEventLogger(
    private val activity: MediaActivity,
    val id: Int,
) : (Any) -> Unit {
    /**
     * The type of params depends on the id. Id 3 expects a LazyListScope, every other id a Bundle.
     * Any other type throws ClassCastException at the cast.
     */
    override fun invoke(params: Any) = with(receiver = params) {
        when (id) {
            0 -> {
                val bundle = this as Bundle
                bundle.putString(
                    "function_type",
                    activity.query
                        .lowercase(),
                )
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

            3 -> {
                // Id 3 builds list content rather than event parameters.
                val j1 = this as LazyListScope
                // If every filtered group is empty, a single placeholder item is shown instead of
                // one row per category.
                if (activity
                        .getFilteredItems()
                        .values
                        .any { it.isNotEmpty() }
                ) {
                    // There is one item per category, keyed by its item list, so each category's
                    // list identifies its row.
                    activity
                        .getFilteredItems()
                        .entries
                        .forEach { (category, items) ->
                            j1.item(
                                key = items,
                                content = composableLambdaInstance(
                                    key = 172030018,
                                    tracked = true,
                                    block = ListItemRenderer(
                                        id = 0,
                                        receiver = activity,
                                        category = category,
                                        items = items,
                                    ),
                                ),
                            )
                        }
                } else {
                    j1.item(
                        content = composableLambdaInstance(
                            key = -1691237210,
                            tracked = true,
                            block = ActivityContentLambda2(
                                id = 2,
                                receiver = activity,
                            ),
                        ),
                    )
                }
            }

            4 -> {
                val bundle = this as Bundle
                bundle.putString(
                    "function_type",
                    activity.query.lowercase(),
                )
                // This size comes from summing groupedFiles, not from totalSize, so the two
                // figures can differ.
                bundle.putDouble(
                    "size_value",
                    java.lang.String.format(
                        Locale.US,
                        "%.2f",
                        activity.groupedFiles.value.values.flatten().sumOf { file ->
                            file.size
                        } / (1024.0 * 1024.0),
                    ).toDouble(),
                )
            }

            else -> {
                val bundle = this as Bundle
                bundle.putString(
                    "function_type",
                    activity.query.lowercase(),
                )
                // The unlisted ids put the same MiB figure as ids 1 and 2 under the key
                // time_value.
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
