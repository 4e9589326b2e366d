/*
 * Runs LoadListJob on the IO dispatcher and suspends the caller until the list has been written
 * into the state.
 */
package app.clean.check

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("ktlint:standard:function-naming")
internal suspend fun LoadOnIoJob(
    context: Context,
    items: MutableState<List<Any>>,
) = withContext(Dispatchers.IO) {
    LoadListJob(context, items)
}
