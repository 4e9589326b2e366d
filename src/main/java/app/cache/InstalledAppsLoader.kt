/*
 * Builds the list of installed apps, skipping system apps, updated system apps, stopped apps and
 * this app itself.
 */
package app.cache

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat

fun loadInstalledApps(context: Context): List<AppInfo> {
    val apps = mutableListOf<AppInfo>()
    val pm = context.packageManager
    val packages = pm.getInstalledPackages(0)
    for (pkgInfo in packages) {
        val appInfo = pkgInfo.applicationInfo ?: continue
        // flags is a bit set, and each check masks one bit, so any single set flag excludes the
        // package.
        if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
            continue
        }

        // updated system apps
        if (appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
            continue
        }

        if (appInfo.flags and ApplicationInfo.FLAG_STOPPED != 0) {
            continue
        }

        if (pkgInfo.packageName == context.packageName) {
            continue
        }
        // If loading the icon throws, the platform's default app icon is used instead.
        val icon = try {
            appInfo.loadIcon(context.packageManager)
        } catch (e: Exception) {
            ContextCompat.getDrawable(context, android.R.drawable.sym_def_app_icon)
        }
        val name = appInfo.loadLabel(context.packageManager).toString()
        val packageName = appInfo.packageName

        // totalSize and recentUse are set to 0 here, and selected starts false.
        apps.add(
            AppInfo(
                appName = name,
                appIcon = icon,
                packageName = packageName,
                totalSize = 0L,
                recentUse = 0L
            )
        )
    }
    return apps
}
