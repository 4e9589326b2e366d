package app.clean.check

import android.content.Context
import S.Z_2

// Loads the items on the background dispatcher.
suspend fun LoadItemsLauncher(
    context: Context,
    itemsState: Z_2<List<Any?>>
) {
    // The state is written only inside the block passed to G, never directly in this function.
    A5.A_2.G(A5.J_2.b) { LoadItemsCoroutine(context, itemsState) }
}
