/*
 * Starts six scans at the same time as children of the given scope, then waits for each and
 * appends its result to the matching list on the activity.
 */
package app.clean.task

import app.cache.FileBean
import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class CleanActivityLoader(private val activity: CleanActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // all scans start at once, results are applied in order
        val temp = scope.async { TempLogScanJob(activity).run() }
        val apk = scope.async { CleanScanJob(activity).run() }

        val log = scope.async { ExternalStorageScanner(activity).scan() }
        val residual = scope.async { ThumbnailCleanupTask(activity)(scope) }
        val largeFiles = scope.async { StorageScanJob(activity).run() }
        val haha = scope.async { ExternalStorageLoader(activity) }

        // Each await rethrows that job's failure, so lists filled before the failing one keep
        // their new entries and later lists stay unchanged.
        activity.cacheFiles.addAll(temp.await())
        activity.apkFiles.addAll(apk.await())
        // These results arrive untyped and are cast to List<FileBean> without a check.
        activity.logFiles.addAll(log.await() as List<FileBean>)
        activity.residualFiles.addAll(residual.await() as List<FileBean>)
        activity.largeFiles.addAll(largeFiles.await())
        activity.adFiles.addAll(haha.await() as List<FileBean>)
    }
}
