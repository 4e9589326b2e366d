/*
 * Holds the icon, name, version and install-state label shown for one APK file.
 */
package app.cache

import android.graphics.drawable.Drawable

data class ApkInfo(
    val icon: Drawable?,
    val appName: String,
    val versionName: String,
    val installState: String
)
