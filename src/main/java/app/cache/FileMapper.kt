package app.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the entries of [source] that one CacheEntryFilter test lets through: kind 0 keeps apk
 * files, 1 apps with a UnityAds cache file, 2 empty directories, 3 existing directories.
 * CacheEntrySource then maps what passes to FileBean.
 */
class FileMapper(
    private val source: Flow<*>,
    private val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Mapper kinds map to filter kinds: 0 to 1, 1 to 2, 2 to 4, 3 to 7.
        val filterKind = when (kind) {
            0 -> 1
            1 -> 2
            2 -> 4
            else -> 7
        }
        source.collect(CacheEntryFilter(collector, filterKind))
    }
}
