package com.norroro.clean

import android.app.AppOpsManager
import android.app.Application
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.os.storage.StorageManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** Installed apps and usage access on the Robolectric device (start command and tests). */
object InstalledApps {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A user app (or, with [flags], a system one) with its label, [bytes] of storage and install time [daysAgo] days back. */
    fun install(pkg: String, label: String, bytes: Long, daysAgo: Long = 0, flags: Int = 0) {
        val info = ApplicationInfo().apply {
            packageName = pkg; nonLocalizedLabel = label; sourceDir = "/data/app/$pkg/base.apk"; this.flags = flags
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg; applicationInfo = info; firstInstallTime = System.currentTimeMillis() - daysAgo * 86_400_000L
        })
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), StorageStats().apply { codeBytes = bytes })
    }

    fun grantUsageAccess() = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
}
