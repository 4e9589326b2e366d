/*
 * Collects the entries from the .thumbnails folders under Pictures, Videos and Music on external
 * storage into a list. The folder list feeds a ListFileFlow, which is wrapped in CacheEntrySource
 * and FileMapper layers built with 3 and 4. Each FileBean that comes out passes through
 * CleanActivityTimeTracker before it is collected.
 */
package app.clean.task

import android.os.Environment
import app.cache.CacheEntrySource
import app.cache.FileBean
import app.cache.FileMapper
import app.cache.ListFileFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import com.norroro.clean.ui.activity.CleanActivity
import java.io.File

class ThumbnailCleanupTask(private val activity: CleanActivity) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // If no external storage directory is returned, an empty flow is used and the result is an
        // empty list.
        val fileFlow: Flow<FileBean> = Environment.getExternalStorageDirectory()?.let { extRoot ->
            CacheEntrySource(
                FileMapper(
                    CacheEntrySource(
                        ListFileFlow(
                            listOf(
                                File(extRoot, "Pictures/.thumbnails"),
                                File(extRoot, "Videos/.thumbnails"),
                                File(extRoot, "Music/.thumbnails")
                            )
                        )
                    ), 3
                ), 4
            )
        } ?: emptyFlow()
        // onEach runs the tracker on each element before passing it downstream.
        val cleanupFlow = fileFlow.onEach(CleanActivityTimeTracker(activity, null) as suspend (FileBean) -> Unit)
        // toList suspends until the whole flow completes. The result is returned as Any?, so
        // CleanActivityLoader casts it to List<FileBean>.
        return cleanupFlow.toList()
    }
}
