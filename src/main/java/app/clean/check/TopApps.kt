package app.clean.check

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import app.analytics2.AnalyticsUtils

/**
 * The notification cleaner's first five apps that have an icon, as name and icon: the stored app
 * list (the cleaner's settings), only the apps chosen for cleaning unless includeUnselected.
 */
suspend fun Context.top5AppsWithIcons(includeUnselected: Boolean): List<Pair<String, Drawable>> =
    AnalyticsUtils.loadAppInfoList(this).asSequence()
        .filter { includeUnselected || it.selected }
        .mapNotNull { app -> decodeIcon(app.appIconBase64)?.let { app.appName to it } }
        .take(5)
        .toList()

/** The stored Base64 PNG as a drawable; null when there is none or it is no image. */
private fun Context.decodeIcon(base64: String?): Drawable? {
    if (base64.isNullOrEmpty()) return null
    val bytes = try {
        Base64.decode(base64, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        return null
    }
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
    return BitmapDrawable(resources, bitmap)
}
