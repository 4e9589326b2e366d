/*
 * Logs the uninstall_hold_show event, then publishes two formatted sizes into Compose states. The
 * first is storage usage from StatsFetcher, run on the IO dispatcher. The second is the total size
 * of every file FileScanner groups by category. The states are written in that order, so the UI
 * can show usedSizeInit before totalSize is ready.
 */
package app.clean.task

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils
import app.analytics2.formatBytesText
import app.cache.FileScanner
import app.storage.StatsFetcher
import com.norroro.clean.ui.activity.UninstallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UninstallSizeJob(
    private val activity: UninstallActivity,
    private val usedSizeInit: MutableState<String>,
    private val totalSize: MutableState<String>,
) {
    suspend fun run() {
        val event = "uninstall_hold_show"
        AnalyticsUtils.analyticsInstance.trackEvent(event)

        // StatsFetcher is the block run on Dispatchers.IO, and usedSize is read from its result
        // after returning to the caller's context.
        val usedSizeValue = withContext(Dispatchers.IO, StatsFetcher(activity))
            .usedSize
            .formatBytesText()
        usedSizeInit.value = usedSizeValue

        // Accumulates bytes over all categories before a single format call; for example, files of
        // 1,024 and 2,048 bytes add up to 3,072.
        var totalSizeValue = 0L

        FileScanner
            .groupFilesByCategory(
                context = activity,
            ).values
            .forEach {
                it.forEach { file ->
                    totalSizeValue += file.size
                }
            }
        totalSize.value = totalSizeValue.formatBytesText()
    }
}
