package app.builder

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import app.notify.NotificationFactory

/** A notification builder on [channel]. */
fun NotificationFactory.createBuilder(context: Context, channel: NotificationChannelCompat): NotificationCompat.Builder =
    NotificationCompat.Builder(context, channel.id)
