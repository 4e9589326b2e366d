/*
 * Runs notifyLoad each time the activity reaches RESUMED, cancelling it whenever the activity
 * falls below that state.
 */
package app.cleaner

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norroro.clean.ui.activity.notify.CleanerActivity

suspend fun notifyStart(activity: CleanerActivity, context: Context) {
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        notifyLoad(activity, activity, context)
    }
}
