/*
 * Waits until the activity reports focus, then runs notifyState on the IO dispatcher; notifyStart
 * passes the same activity as both activity parameters.
 */
package app.cleaner

import android.content.Context
import com.norroro.clean.ui.activity.notify.CleanerActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun notifyLoad(baseActivity: BaseActivity, activity: CleanerActivity, context: Context) {
    baseActivity.awaitFocus()
    withContext(Dispatchers.IO) {
        notifyState(activity, context)
    }
}
