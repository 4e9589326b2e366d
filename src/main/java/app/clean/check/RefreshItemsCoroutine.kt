package app.clean.check

import android.content.Context
import S.Z_2

suspend fun RefreshItemsCoroutine(
    appContext: Context,
    itemsState: Z_2<List<Any?>>
) {
    // This uses the same call and false flag as LoadItemsCoroutine, and the previous list is
    // replaced outright.
    val apps = com.facebook.appevents.m_2.q(appContext, false)
    itemsState.value = apps
}
