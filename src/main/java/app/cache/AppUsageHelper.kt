/*
 * Finds a package's last use from daily usage stats over the past ten days. When no use is found,
 * it falls back to the install time, and it returns -1 when the package is not installed. It also
 * offers a coroutine wrapper that runs AppStorageLoader off the main thread. It holds a fixed set
 * of social and messaging package names, which InstalledAppsLoader2 uses to start those apps
 * unselected.
 */
package app.cache

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AppUsageHelper {
    fun getLastUsedTime(context: Context, packageName: String): Long {
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        val currentTime = System.currentTimeMillis()
        // 10 × 24 × 60 × 60 gives 864,000 as an Int, and × 1000L then gives 864,000,000 ms as a
        // Long.
        val startTime = currentTime - 10 * 24 * 60 * 60 * 1000L  // Last 10 days
        // Without usage access the query returns an empty list, which leads to the install-time
        // fallback.
        val usageStatsList = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            startTime,
            currentTime
        )
        // Takes the matching entry with the latest use across all daily buckets.
        val usageStat = usageStatsList?.filter { it.packageName == packageName }
            ?.maxByOrNull { it.lastTimeUsed }
        val ans = usageStat?.lastTimeUsed
        // A lastTimeUsed of 0 counts as no use, so it also falls through to the install time.
        if (ans != null && ans > 0) {
            return ans
        } else {
            // Fall back to the install time when no usage is recorded
            return try {
                val packageManager: PackageManager = context.packageManager
                val info = packageManager.getPackageInfo(packageName, 0)
                // firstInstallTime is in epoch milliseconds, the same unit as lastTimeUsed, so
                // callers get a plain timestamp either way.
                info.firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                -1
            }
        }
    }

    /**
     * Dispatchers.IO keeps the blocking package and storage queries off the caller's thread, and
     * the list returns to the caller's context.
     */
    suspend fun loadStorageApps(context: Context) = withContext(Dispatchers.IO) {
        AppStorageLoader(context).load()
    }

    // Packages of social, messaging and SMS apps
    val messagingPackages: HashSet<String> = hashSetOf(
        "com.facebook.katana",
        "com.whatsapp",
        "com.instagram.android",
        "com.ss.android.ugc.trill",
        "com.tencent.mm",
        "com.facebook.orca",
        "org.telegram.messenger",
        "com.linkedin.android",
        "com.snapchat.android",
        "com.sina.weibo",
        "com.pinterest",
        "com.tencent.mobileqq",
        "com.twitter.android",
        "com.reddit.frontpage",
        "com.skype.raider",
        "com.viber.voip",
        "com.imo.android.imoim",
        "com.discord",
        "jp.naver.line.android",
        "com.kakao.talk",
        "org.thoughtcrime.securesms",
        "com.zhiliaoapp.musically",
        "com.google.android.apps.tachyon",
        "com.Slack",
        "com.google.android.apps.messaging",
        "com.android.mms",
        "com.android.incallui",
        "xyz.klinker.messenger",
        "com.textra",
        "com.p1.chompsms",
        "com.microsoft.android.smsorganizer",
        "com.handcent.app.nextsms",
        "com.gogii.textplus",
    )
}
