/*
 * Holds an app's display name and an icon that may be null.
 */
package cleanservice

import android.graphics.drawable.Drawable

data class AppInfo(
    //应用名称
    val appName: String,
    //应用图标
    val appIcon: Drawable?,
)
