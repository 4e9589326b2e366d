/*
 * Walks external storage from its root and passes the walk through FileFilterFlow with the list
 * tmp, log and xlog. It runs a time-sync callback on the activity for each resulting FileBean and
 * returns them all as a list. Devices from R on without all-files access get an empty list, as
 * does a missing external directory.
 */
package app.clean.task

import android.os.Build
import android.os.Environment
import app.cache.CacheEntrySource
import app.cache.FileBean
import app.cache.FileFilterFlow
import app.cache.FileWalkFlow
import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach

class TempLogScanJob(
    private val activity: CleanActivity,
) {
    suspend fun run(): List<FileBean> {
        // Below R no all-files check is made. From R on, the scan depends entirely on
        // Environment.isExternalStorageManager.
        val source: Flow<FileBean> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
            Environment
                .getExternalStorageDirectory()
                ?.let { externalDir ->
                    CacheEntrySource(
                        FileFilterFlow(
                            CacheEntrySource(
                                FileWalkFlow(
                                    externalDir,
                                ),
                            ),
                            listOf(
                                "tmp",
                                "log",
                                "xlog",
                            ),
                            1,
                        ),
                        3,
                    )
                }
                ?: emptyFlow()
        } else {
            emptyFlow()
        }

        // onEach runs its callback on each item before that item reaches toList, so the activity
        // is updated while the walk is still in progress.
        return source
            .onEach(
                CleanActivityTimeSync(activity, null) as suspend (FileBean) -> Unit,
            )
            .toList()
    }
}
