package app.storage

import android.content.Context
import app.stats.CacheStatsLoader
import kotlinx.coroutines.CoroutineScope

/** The data partition's total and used bytes as CacheStatsLoader reads them (UninstallSizeJob runs it on IO). */
class StatsFetcher(private val context: Context) : suspend (CoroutineScope) -> StatsFetcher.Stats {
    data class Stats(val totalSize: Long, val usedSize: Long)

    override suspend fun invoke(scope: CoroutineScope): Stats =
        CacheStatsLoader(context, null)(scope).let { Stats(it.total, it.used) }
}
