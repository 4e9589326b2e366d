package app.clean.task

import com.norroro.clean.ui.activity.CleanActivity

class CleanActivityLoader(private val activity: CleanActivity) : suspend (A5.y_2) -> Unit {
    override suspend fun invoke(scope: A5.y_2) {
        // all scans start at once, results are applied in order
        val temp = A5.A_2.f(scope, null, TempLogScanJob(activity), 3)
        val apk = A5.A_2.f(scope, null, CleanScanJob(activity), 3)

        val log = A5.A_2.f(scope, null, ExternalStorageScanner(activity), 3)
        val residual = A5.A_2.f(scope, null, ThumbnailCleanupTask(activity), 3)
        val largeFiles = A5.A_2.f(scope, null, StorageScanJob(activity), 3)
        val haha = A5.A_2.f(scope, null, ExternalStorageLoader(activity), 3)

        // Each assignment waits for its own job. A slow earlier scan therefore delays later
        // assignments even when those scans are already done.
        activity.cacheFiles.value = temp.v() as List<*>?
        activity.apkFiles.value = apk.h() as List<*>?
        activity.logFiles.value = log.h() as List<*>?
        activity.residualFiles.value = residual.h() as List<*>?
        activity.largeFiles.value = largeFiles.h() as List<*>?
        activity.adFiles.value = haha.h() as List<*>?
    }
}
