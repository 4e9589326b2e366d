/*
 * Lists user-installed apps as LaunchAppInfo entries, leaving out system packages and this app,
 * with each icon stored as a Base64 PNG string. Size is the base APK length and recentUse is
 * always -1, so no usage permission is needed. Apps in AppUsageHelper.messagingPackages start
 * unselected and all others start selected. A package whose label lookup or entry construction
 * throws is logged and skipped.
 */
package app.cache

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.analytics2.LaunchAppInfo
import java.io.ByteArrayOutputStream
import java.io.File

class InstalledAppsLoader2(private val context: Context) {

    fun load(): ArrayList<LaunchAppInfo> {
        val packageManager = context.packageManager
        val installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        val filteredApps = installedApps.filter { appInfo ->
            appInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 &&
                appInfo.packageName != context.packageName
        }

        val appList = ArrayList<LaunchAppInfo>()

        for (app in filteredApps) {
            val launchAppInfo = try {
                val icon = try {
                    app.loadIcon(context.packageManager)
                } catch (e: Exception) {
                    ContextCompat.getDrawable(context, android.R.drawable.sym_def_app_icon)
                }
                LaunchAppInfo(
                    appName = app.loadLabel(packageManager).toString(),
                    // PNG icon encoded as Base64; empty when encoding fails
                    appIconBase64 = if (icon != null) {
                        try {
                            val bitmap = icon.toBitmap()
                            val stream = ByteArrayOutputStream()
                            // PNG is lossless, so the quality value of 100 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            // Base64.DEFAULT wraps its output with line breaks, so whatever
                            // decodes this string must accept them.
                            Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    } else {
                        null
                    },
                    packageName = app.packageName,
                    totalSize = if (File(app.sourceDir).exists()) File(app.sourceDir).length() else 0,
                    recentUse = -1,
                    selected = AppUsageHelper.messagingPackages.contains(app.packageName).not()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            launchAppInfo?.let { appList.add(it) }
        }
        return appList
    }

}
