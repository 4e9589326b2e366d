/*
 * Loads cache statistics on the IO dispatcher, reads the device's RAM totals from ActivityManager,
 * turns both into used fractions and then hands every value to RemindWidgetUpdater on the main
 * dispatcher to fill the passed views.
 */
package app.clean.task

import android.app.ActivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.stats.CacheStatsLoader
import app.storage.BackoffConfig
import app.storage.MemoryStats
import com.norroro.clean.ui.activity.RemindActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun memoryInfoCoroutine(
  activity: RemindActivity,
  percentText: TextView,
  totalText: TextView,
  freeText: TextView,
  sizeText: TextView,
  iconView: ImageView,
  container: View
) {
    var stats: BackoffConfig = withContext(Dispatchers.IO, CacheStatsLoader(activity, null))
    // Used share as a fraction from 0 to 1: used 30 of total 120 gives 30 * 100 / 120 = 25, then
    // 25 / 100 = 0.25.
    var usage = (stats.used * 100f) / stats.total / 100f
    val activityManager = activity.getSystemService("activity") as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    var MemoryStats = MemoryStats(
        memoryInfo.totalMem,
        size = memoryInfo.availMem,
        used = memoryInfo.totalMem - memoryInfo.availMem
    )
    // Same fraction for RAM: 8 GB total with 2 GB available gives 6 * 100 / 8 = 75, then 0.75.
    var value = (memoryInfo.totalMem - memoryInfo.availMem) * 100f / memoryInfo.totalMem / 100f
    // update the views on the main thread
    withContext(
        Dispatchers.Main.immediate,
        RemindWidgetUpdater(percentText, activity, totalText, stats, freeText, usage, sizeText, iconView, value, container, MemoryStats, null)
            as suspend CoroutineScope.() -> Unit
    )
}
