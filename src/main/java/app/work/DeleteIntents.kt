/*
 * Builds the broadcast PendingIntent that reaches NotificationDeleteReceiver when one notification
 * is dismissed, carrying that notification's id.
 */
package app.work

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.norroro.clean.receiver.NotificationDeleteReceiver

object DeleteIntents {
    /** The broadcast NotificationDeleteReceiver gets when the notification [notifyId] is swiped away. */
    fun createDeleteIntent(context: Context, notifyId: Int): PendingIntent {
        val intent = Intent(context, NotificationDeleteReceiver::class.java)
            .setAction("com.pureclean.ai.cleaner.action.NOTIFICATION_DELETED")
            .putExtra("notifyId", notifyId)
        // The notifyId is also the request code, so each notification id keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of one already made for that
        // id.
        return PendingIntent.getBroadcast(
            context,
            notifyId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
