/*
 * Loads the top five apps with their icons from the context and replaces the whole shared list
 * state with that result.
 */
package app.clean.check

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState

class LoadNotifyItemsJob(
    private val context: Context,
    private val itemsState: MutableState<List<Pair<String, Drawable>>>,
) {
    suspend fun run() {
        val top5 = context.top5AppsWithIcons(false)
        itemsState.value = top5
    }
}
