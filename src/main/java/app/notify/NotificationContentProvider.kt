package app.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.shared.SharedHelpers

/**
 * One push tip: its key, texts, icons, colour and the screen a tap opens. NotifyManager posts it
 * through PushNotificationFactory.
 */
interface NotificationContentProvider {
    /** The from tag of the tip, also its key. */
    val id: String
    val isDismissible: Boolean
    val iconRes: Int

    fun getColor(context: Context): Int?
    fun getTitle(context: Context): CharSequence
    fun getMessage(context: Context): CharSequence

    /** The screen a tap opens; null opens the splash screen only. */
    fun getIntent(context: Context): Intent?

    /** The picture of the expanded view. */
    fun getImageRes(): Int = getBadgeRes()

    fun getBadgeRes(): Int = iconRes

    fun createPendingIntent(context: Context, requestCode: Int, from: String?): PendingIntent =
        SharedHelpers.buildPendingIntent(this, context, requestCode, from)
}

/** The tips name the interface by this name. */
typealias NotificationItem = NotificationContentProvider
