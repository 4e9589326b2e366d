/*
 * Builds a chain of sources over the activity's item list and runs a size-refresh callback on each
 * FileBean as it passes. It then collects every item into the returned list. On SDK levels above Q
 * the source is an empty flow, so run returns an empty list and the callback never fires.
 */
package app.clean.task

import android.os.Build
import app.cache.CacheEntrySource
import app.cache.FileBean
import app.cache.FileMapper
import app.cache.ItemListFlow
import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach

class CleanScanJob(
    private val activity: CleanActivity,
) {
    suspend fun run(): List<FileBean> {
        val source: Flow<FileBean> = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            emptyFlow()
        } else {
            CacheEntrySource(
                FileMapper(
                    CacheEntrySource(
                        ItemListFlow(
                            activity,
                        ),
                    ),
                    1,
                ),
                1,
            )
        }

        // toList suspends until the whole chain has finished emitting, so the caller gets no
        // partial result.
        return source
            .onEach(
                CleanActivitySizeRefresh(activity, null) as suspend (FileBean) -> Unit,
            )
            .toList()
    }
}
