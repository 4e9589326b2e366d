package app.clean.check

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the items on the background dispatcher.
suspend fun LoadItemsLauncher(
    context: Context,
    itemsState: MutableState<List<Any?>>
) {
    // The state is written only inside the block passed to withContext, never directly in this function.
    withContext(Dispatchers.IO) { LoadItemsCoroutine(context, itemsState) }
}
