/*
 * Builds a list of user-installed apps, leaving out system packages and the calling app. Each
 * entry carries a label, icon, package name, size and last-use time. On Android O or later with
 * usage access, the size sums code, data and cache bytes from StorageStatsManager and the time
 * comes from AppUsageHelper. Otherwise the size is only the APK file length and the time is -1. A
 * package whose lookup throws is logged and dropped, so the result can be shorter than the
 * filtered list. AppUsageHelper.loadStorageApps runs this blocking work on the IO dispatcher.
 */
package app.cache

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.storage.StorageManager
import androidx.core.content.ContextCompat
import app.clean.check.PermissionUtils
import java.io.File

class AppStorageLoader(private val context: Context) {
    fun load(): ArrayList<AppInfo> {
        val packageManager = context.packageManager
        val installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        // A nonzero FLAG_SYSTEM bit excludes a package, and so does a package name equal to the
        // caller's own.
        val filteredApps = installedApps.filter { appInfo ->
            appInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 &&
                appInfo.packageName != context.packageName
        }

        val appList = ArrayList<AppInfo>()

        for (app in filteredApps) {
            val appInfo = try {
                // If the icon fails to load, the platform default icon is used, so one bad
                // drawable does not drop the app.
                val icon = try {
                    app.loadIcon(context.packageManager)
                } catch (e: Exception) {
                    ContextCompat.getDrawable(context, android.R.drawable.sym_def_app_icon)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PermissionUtils.hasUsageStatsPermission(context)) {
                    val storageStatsManager =
                        context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    val storageManager =
                        context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

                    // Volume the package is installed on, else the volume of this app's files
                    // directory when the package info gives none.
                    val uuid = app.storageUuid ?: storageManager.getUuidForPath(context.filesDir)

                    val stats = storageStatsManager.queryStatsForPackage(
                        uuid,
                        app.packageName,
                        android.os.Process.myUserHandle()
                    )

                    val lastUsed = AppUsageHelper.getLastUsedTime(context, app.packageName)

                    AppInfo(
                        appName = app.loadLabel(packageManager).toString(),
                        appIcon = icon,
                        packageName = app.packageName,
                        totalSize = stats.appBytes + stats.dataBytes + stats.cacheBytes,
                        recentUse = lastUsed
                    )
                } else {
                    AppInfo(
                        appName = app.loadLabel(packageManager).toString(),
                        appIcon = icon,
                        packageName = app.packageName,
                        totalSize = if (File(app.sourceDir).exists()) File(app.sourceDir).length() else 0,
                        recentUse = -1
                    )
                }
            } catch (e: Exception) {
                // Any exception from the label, stats or usage lookup skips only this package, and
                // the loop goes on.
                e.printStackTrace()
                null
            }

            appInfo?.let { appList.add(it) }
        }
        return appList
    }
}
