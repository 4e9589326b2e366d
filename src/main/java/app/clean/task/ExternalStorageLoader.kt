/*
 * Collects file entries from the external storage root into one list and passes each entry to the
 * CleanActivity total-size update as it is emitted. When the scan cannot run, the result is an
 * empty list.
 */
package app.clean.task

import android.os.Build
import android.os.Environment
import com.norroro.clean.ui.activity.CleanActivity
import java.io.File
import app.cache.CacheEntrySource
import app.cache.FileBean
import app.cache.FileMapper
import app.cache.FileTreeWalker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import scan.ActivityFlowStage

        /**
         * 外部存储
         */
suspend fun ExternalStorageLoader(activity: CleanActivity): Any? {
    var flow: Flow<FileBean> = emptyFlow()
    // Below Android R the root is scanned without a check. From R on, it is scanned only when the
    // app has all-files access; otherwise the empty flow stays in place.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
        val externalStorageDirectory: File? = Environment.getExternalStorageDirectory()
        if (externalStorageDirectory != null) {
            flow = ActivityFlowStage(
                0,
                FileMapper(CacheEntrySource(FileTreeWalker(externalStorageDirectory)), 0),
                activity
            )
        }
    }
    // toList suspends until the whole walk has finished, so the caller gets every entry at once
    // and no partial results.
    return flow.onEach(CleanActivityTotalSizeUpdate(activity, null) as suspend (FileBean) -> Unit).toList()
}
