/*
 * Runs ApksInfoLoader on the IO dispatcher and waits for it. Then it adds totalSizeState to the
 * stored cleanTotalSize and saves the summed size of scannedApks minus totalSizeState as
 * remainApksSize.
 */
package app.clean.task

import app.startup.AppHelper
import com.norroro.clean.ui.activity.ApksActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cleanTotals(activity: ApksActivity) {
    withContext(Dispatchers.IO, ApksInfoLoader(activity, null) as suspend CoroutineScope.() -> Any?)
    val editor = AppHelper.prefs.edit()
    val prefs = AppHelper.prefs
    editor.putLong("cleanTotalSize", prefs.getLong("cleanTotalSize", 0L) + activity.totalSizeState.longValue).apply()
    val editor2 = AppHelper.prefs.edit()
    var total = 0L
    for (file in activity.scannedApks) {
        val size = file.size
        total += size
    }
    // Example: scanned sizes 300 and 200 with totalSizeState 100 store 400.
    editor2.putLong("remainApksSize", total - activity.totalSizeState.longValue).apply()
}
