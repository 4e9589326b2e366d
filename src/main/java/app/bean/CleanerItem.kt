package app.bean

import android.graphics.drawable.Drawable

/** One notification of another app, taken from the status bar by the notification cleaner. */
data class CleanerItem(
    val packageName: String,
    val appName: String,
    val title: String?,
    val text: String?,
    val key: String,
    val appIcon: Drawable?,
    val timeStamp: Long
)
