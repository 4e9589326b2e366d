package app.clean.check

import android.content.Context
import androidx.compose.runtime.MutableState

@Suppress("ktlint:standard:function-naming")
internal suspend fun LoadListJob(
    context: Context,
    items: MutableState<List<Any>>,
) {
    val list = com.facebook.appevents.m_2.q(context, false)
    // Replaces the whole list; LoadOnIoJob runs this on Dispatchers.IO.
    items.value = list
}
