/*
 * Copies the view model's notifyList into the activity's notifications state holder.
 */
package app.cleaner

import android.content.Context
import com.norroro.clean.ui.activity.notify.CleanerActivity

suspend fun notifyState(activity: CleanerActivity, context: Context) {
    val items = activity.notifications
    items.value = activity.viewModel.notifyList
}
