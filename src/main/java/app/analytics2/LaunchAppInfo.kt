/*
 * Serializable record of an app's name, optional Base64 icon text, package name, total size and
 * recent-use value, plus a selected flag that defaults to true.
 */
package app.analytics2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norroro.clean.util.LaunchAppInfo")
data class LaunchAppInfo(
    val appName: String,
    val appIconBase64: String?,
    val packageName: String,
    val totalSize: Long,
    val recentUse: Long,
    val selected: Boolean = true
) {

    companion object {
        /**
         * Builds a new instance with every field copied from launchInfo and only selected
         * replaced.
         */
        fun copyWithSelected(launchInfo: LaunchAppInfo, selected: Boolean): LaunchAppInfo {
            return LaunchAppInfo(
                launchInfo.appName,
                launchInfo.appIconBase64,
                launchInfo.packageName,
                launchInfo.totalSize,
                launchInfo.recentUse,
                selected
            )
        }
    }
}
