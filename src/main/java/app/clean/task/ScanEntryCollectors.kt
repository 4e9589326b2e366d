package app.clean.task

import app.cache.FileBean
import com.norroro.clean.ui.activity.CleanActivity

/*
 * Per-entry steps of the junk scan: each adds the found entry to one of CleanActivity's lists and
 * its size to the running junkSize shown while scanning.
 */

private fun CleanActivity.addFound(list: MutableList<FileBean>, bean: FileBean) {
    list.add(bean)
    junkSize.longValue += bean.size
}

/** App cache files (CleanScanJob). */
class CleanActivityJob(private val activity: CleanActivity) : suspend (FileBean) -> Unit {
    override suspend fun invoke(bean: FileBean) = activity.addFound(activity.cacheFiles, bean)
}

/** Empty folders left behind on external storage (StorageScanJob). */
class CleanCacheJob(private val activity: CleanActivity) : suspend (FileBean) -> Unit {
    override suspend fun invoke(bean: FileBean) = activity.addFound(activity.residualFiles, bean)
}

/** tmp, log and xlog files (TempLogScanJob). */
class CleanTempJob(private val activity: CleanActivity) : suspend (FileBean) -> Unit {
    override suspend fun invoke(bean: FileBean) = activity.addFound(activity.logFiles, bean)
}

/** Thumbnail folders (ThumbnailCleanupTask). */
class ThumbnailFileHandler(private val activity: CleanActivity) : suspend (FileBean) -> Unit {
    override suspend fun invoke(bean: FileBean) = activity.addFound(activity.cacheFiles, bean)
}

/** Ad folders (ExternalStorageScanner). */
class StorageCollector(private val activity: CleanActivity) : suspend (FileBean) -> Unit {
    override suspend fun invoke(bean: FileBean) = activity.addFound(activity.adFiles, bean)
}

/** Apk files (ExternalStorageLoader). */
class StorageResultAction(private val activity: CleanActivity) : suspend (FileBean) -> Unit {
    override suspend fun invoke(bean: FileBean) = activity.addFound(activity.apkFiles, bean)
}
