/*
 * Only builds a string from the activity's cleanCount; it has no other effect.
 */
package app.cleaner

import com.norroro.clean.ui.activity.notify.CleanerActivity

suspend fun notifySizeLog(activity: CleanerActivity) {
    "notifySize: " + activity.cleanCount
}
