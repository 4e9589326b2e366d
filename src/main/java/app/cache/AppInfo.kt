/*
 * Describes one installed app; selected is Compose state, so toggling it recomposes readers
 * without building a new AppInfo.
 */
package app.cache

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import android.graphics.drawable.Drawable

data class AppInfo(
    val appName: String,
    val appIcon: Drawable?,
    val packageName: String,
    @JvmField
    val totalSize: Long,
    val recentUse: Long,
    val selected: MutableState<Boolean> = mutableStateOf(false)
)
