package app.cache

import S.T_2
import S.Z_2
import S.d_2
import android.graphics.drawable.Drawable

/**
 * loadInstalledApps always sets totalSize and recentUse to 0.
 */
data class AppInfo(
    val appName: String,
    val appIcon: Drawable?,
    val packageName: String,
    val totalSize: Long,
    val recentUse: Long,
    val selected: Z_2<Boolean> = d_2.M(false, T_2.f)
)
