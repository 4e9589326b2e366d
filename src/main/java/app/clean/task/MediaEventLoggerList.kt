package app.clean.task

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.norroro.clean.ui.activity.MediaActivity

// Id 3 of MediaEventLogger, moved here unchanged: the compiler-output list content of MediaActivity's
// LazyColumn (ListItemRenderer rows, ActivityContentLambda2 placeholder), which the source-form
// MediaActivity builds itself; it stays pending with the other content and restart lambdas.
internal fun mediaListContent(activity: MediaActivity, id: Int, params: Any) = with(receiver = params) {
        when (id) {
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
                    // There is one item per category, keyed by its category, so each category
                    // identifies its row.
                    activity
                        .getFilteredItems()
                        .entries
                        .forEach { (category, items) ->
                            j1.item(
                                key = category,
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

        }
}
