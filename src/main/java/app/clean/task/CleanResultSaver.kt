/*
 * Refreshes storage figures on the IO dispatcher, then adds the cleaned bytes to a stored running
 * total and records the remaining size and the time of this clean.
 */
package app.clean.task

import app.startup.AppHelper
import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveCleanResult(activity: CleanActivity) {
    withContext(Dispatchers.IO) {
        FileSizeUtils.refreshStorage(activity)
    }
    val prefs = AppHelper.prefs.edit()
    val cleanTotalSize = AppHelper.prefs.getLong("cleanTotalSize", 0)
    prefs.putLong("cleanTotalSize", cleanTotalSize + activity.cleanedSize.longValue)
    // For example, total 500 and cleaned 200 store 300.
    prefs.putLong("remainLargeSize", activity.totalSize.longValue - activity.cleanedSize.longValue)
    prefs.putLong("lastCleanResultTime", System.currentTimeMillis())
    prefs.apply()
}
