/*
 * Replaces itemsState's value with the loadAppInfoList result for context, keeping only entries
 * whose selected is true.
 */
package app.clean.check

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils

suspend fun LoadItemsCoroutine(
    context: Context,
    itemsState: MutableState<List<Any?>>
) {
    itemsState.value = AnalyticsUtils.loadAppInfoList(context).filter { it.selected }
}
