package app.clean.check

import android.content.Context
import S.Z_2

suspend fun LoadItemsCoroutine(
    context: Context,
    itemsState: Z_2<List<Any?>>
) {
    // The whole list is replaced on each call, never merged with earlier items.
    itemsState.value = com.facebook.appevents.m_2.q(context, false)
}
