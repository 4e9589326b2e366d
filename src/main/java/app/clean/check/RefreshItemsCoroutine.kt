/*
 * Sets itemsState to the list returned by top5AppsWithIcons(false) on appContext, replacing the
 * previous value in one assignment.
 */
package app.clean.check

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState

suspend fun RefreshItemsCoroutine(
    appContext: Context,
    itemsState: MutableState<List<Pair<String, Drawable>>>
) {
    val apps = appContext.top5AppsWithIcons(false)
    itemsState.value = apps
}
