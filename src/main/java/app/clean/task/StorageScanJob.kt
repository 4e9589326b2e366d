/*
 * Walks the external storage tree from its root through a chain of sources built with parameter 2.
 * It passes each FileBean to a cache-size update on the activity and returns all of them as a
 * list. The walk runs only below Android R or when the app holds all-files access. Otherwise, or
 * when no external directory comes back, the flow is empty and so is the list.
 */
package app.clean.task

import android.os.Build
import android.os.Environment
import app.cache.CacheEntrySource
import app.cache.FileBean
import app.cache.FileMapper
import app.cache.FileTreeWalker
import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach

class StorageScanJob(
    private val activity: CleanActivity,
) {
    suspend fun run(): List<FileBean> {
        val source: Flow<FileBean> =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
                Environment.getExternalStorageDirectory()?.let { externalDir ->
                    CacheEntrySource(
                        FileMapper(
                            CacheEntrySource(
                                FileTreeWalker(
                                    externalDir,
                                ),
                            ),
                            2,
                        ),
                        2,
                    )
                } ?: emptyFlow()
            } else {
                emptyFlow()
            }

        return source
            .onEach(
                CleanActivityCacheSizeUpdate(activity, null) as suspend (FileBean) -> Unit,
            )
            .toList()
    }
}
