/*
 * Runs LargeFilesItemLoader on the IO dispatcher and treats its result as a Boolean. It then
 * stores the size still left undeleted and adds the activity's totalSize to a running cleaned
 * total in preferences.
 */
package app.clean.task

import app.analytics2.AnalyticsUtils
import app.startup.AppHelper
import com.norroro.clean.ui.activity.LargeFilesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LargeFilesCleanTask(private val activity: LargeFilesActivity) {

    suspend fun execute() {
        val result = withContext(Dispatchers.IO) {
            (LargeFilesItemLoader(activity, null) as suspend CoroutineScope.() -> Any?)(this)
        } as Boolean
        LargeFilesActivity.category
        // Sums the sizes across all groups and subtracts totalSize. For example, 500 MB listed
        // minus 200 MB gives 300 MB stored as remainLargeSize.
        val beforeSize = activity.getFileGroups().values.flatten().toList().map { it.size }.sum()
        val remainingSize = beforeSize - activity.totalSize.longValue
        AppHelper.prefs.edit().putLong("remainLargeSize", remainingSize).apply()
        val afterSize = activity.getFileGroups().values.flatten().toList().map { it.size }.sum()
        Log.e(
            "删除结果：${result}, 总大小: ${AnalyticsUtils.formatSize(afterSize)}, 剩余未删除文件的大小：${
                AnalyticsUtils.formatSize(
                    remainingSize
                )
            }"
        )
        // Adds to the stored value, which defaults to 0 when absent. For example, a stored 1000
        // plus a totalSize of 200 saves 1200.
        AppHelper.prefs.edit()
            .putLong("cleanTotalSize", AppHelper.prefs.getLong("cleanTotalSize", 0L) + activity.totalSize.longValue)
            .apply()
    }

}
