package app.storage

import android.content.Context
import android.os.Environment
import android.os.StatFs
import kotlinx.coroutines.CoroutineScope

/** Reads the data partition's size: its total and used bytes (UninstallSizeJob runs it on IO). */
class StatsFetcher(@Suppress("UNUSED_PARAMETER") context: Context) : suspend (CoroutineScope) -> StatsFetcher.Stats {
    data class Stats(val totalSize: Long, val usedSize: Long)

    override suspend fun invoke(scope: CoroutineScope): Stats {
        val stat = StatFs(Environment.getDataDirectory().path)
        return Stats(stat.totalBytes, stat.totalBytes - stat.availableBytes)
    }
}
