/*
 * Context-to-list function that ignores the context, always returning an empty list.
 */
package app.ui.support

import android.content.Context

object EmptyContextCallback : (Context) -> List<Nothing> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: Context): List<Nothing> = emptyList()
}
