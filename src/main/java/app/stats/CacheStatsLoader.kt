package app.stats

import android.content.Context
import android.os.Environment
import android.os.StatFs
import app.storage.BackoffConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reads the disk numbers of the resident notification: total, used and free bytes of the data
 * partition. The context and the continuation are those the compiled caller hands in.
 */
class CacheStatsLoader(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> BackoffConfig {
    override suspend fun invoke(scope: CoroutineScope): BackoffConfig {
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.totalBytes
        val free = stat.availableBytes
        return BackoffConfig(total, total - free, free)
    }
}
