package app.notify

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/**
 * The app's notification channels. CleanApplication creates them at start, before any
 * notification is built.
 */
object NotificationChannels {
    /** The ongoing (resident) notification of the clean service. */
    lateinit var residentChannel: NotificationChannelCompat

    /** The ongoing notification of the notification cleaner. */
    lateinit var cleanerResidentChannel: NotificationChannelCompat

    /** Re-engagement tips that pop up. */
    lateinit var pushChannel: NotificationChannelCompat

    /** Tips posted without sound or pop-up. */
    lateinit var silentPushChannel: NotificationChannelCompat

    fun create(context: Context) {
        residentChannel = channel("resident", "Resident", NotificationManagerCompat.IMPORTANCE_LOW)
        cleanerResidentChannel = channel("cleaner_resident", "Notification cleaner", NotificationManagerCompat.IMPORTANCE_LOW)
        pushChannel = channel("push", "Tips", NotificationManagerCompat.IMPORTANCE_HIGH)
        silentPushChannel = channel("silent_push", "Silent tips", NotificationManagerCompat.IMPORTANCE_LOW)
        NotificationManagerCompat.from(context).createNotificationChannelsCompat(
            listOf(residentChannel, cleanerResidentChannel, pushChannel, silentPushChannel)
        )
    }

    private fun channel(id: String, name: String, importance: Int): NotificationChannelCompat =
        NotificationChannelCompat.Builder(id, importance).setName(name).build()
}
