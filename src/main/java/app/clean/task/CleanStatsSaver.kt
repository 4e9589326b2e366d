/*
 * Deletes the media items selected in the activity, then updates the stored statistics. The
 * cleaned total is added to the running "cleanTotalSize" preference. The remaining size is stored
 * under a key chosen by media type. Deletion must finish on the IO dispatcher before the sizes are
 * recorded.
 */
package app.clean.task

import android.content.Context
import app.analytics2.AnalyticsUtils
import app.util.Logger
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.MediaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleanStatsSaver(private val activity: MediaActivity, private val context: Context) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // This runs to completion before any preference is written, so the stored totals are
            // only updated after every delete has been attempted.
            DeleteUrisJob(activity, context).run()
        }
        CleanApplication.prefs.edit().putLong(
            "cleanTotalSize",
            CleanApplication.prefs.getLong("cleanTotalSize", 0) + activity.totalSize.longValue
        ).apply()
        val formatBytesText = AnalyticsUtils.formatSize(activity.getFilteredItems().values.flatten().sumOf { it.size })
        // The remaining size is the sum of all filtered item sizes minus the selected total.
        val formatBytesText2 = AnalyticsUtils.formatSize(activity.getFilteredItems().values.flatten().sumOf { it.size } - activity.totalSize.longValue)
        Logger.log("总大小：$formatBytesText, 剩余大小: $formatBytesText2")
        val editor = CleanApplication.prefs.edit()
        // Types 0 to 3 map to their own keys, and any other value falls back to the photos key.
        when (activity.getMediaType()) {
            0 -> "remainPhotosSize"
            1 -> "remainAudiosSize"
            2 -> "remainVideosSize"
            3 -> "remainDocsSize"
            else -> "remainPhotosSize"
        }.also { key ->
            editor.putLong(key, activity.getFilteredItems().values.flatten().sumOf { it.size } - activity.totalSize.longValue).apply()
        }
    }
}
