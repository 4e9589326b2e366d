package app.cleaner

import android.content.Context
import com.facebook.appevents.m_2
import com.norroro.clean.ui.activity.notify.CleanerActivity

/**
 * Replaces the activity's items with a fresh result. notifyLoad calls this on Dispatchers.IO.
 */
suspend fun notifyState(activity: CleanerActivity, context: Context) {
    val items = activity.items
    items.value = m_2.q(context, false)
}
