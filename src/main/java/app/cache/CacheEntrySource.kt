/*
 * A flow that reads its source in a way chosen by kind. Kinds 0 to 4 pass the collector through
 * CacheEntryFilter with a fixed filter kind, kind 5 runs a builder block, and kind 6 unwraps
 * DataStore states. Any other kind combines an array of flows into lists. The source is cast only
 * when collected, so a mismatch fails at collection.
 */
package app.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class CacheEntrySource<T>(
    private val source: Any,

    /**
     * Selects how [source] is collected.
     */
    private val kind: Int,
) : Flow<T> {

    constructor(
        block: suspend FlowCollector<T>.() -> Unit,
    ) : this(block, 5)

    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            0 -> {
                val flow = source as FileFilterFlow
                flow.collect(CacheEntryFilter(collector, 0))
            }

            1 -> {
                val flow = source as FileMapper
                // Kind 1 uses filter 3, which labels each app's cache file with the app name.
                flow.collect(CacheEntryFilter(collector, 3))
            }

            2 -> {
                val flow = source as FileMapper
                flow.collect(CacheEntryFilter(collector, 5))
            }

            3 -> {
                val flow = source as FileFilterFlow
                flow.collect(CacheEntryFilter(collector, 6))
            }

            4 -> {
                val flow = source as FileMapper
                flow.collect(CacheEntryFilter(collector, 8))
            }

            // Runs the block through a safe collector that is released afterwards.
            5 -> flow(source as suspend FlowCollector<T>.() -> Unit).collect(collector)

            6 -> {
                (source as Flow<*>).collect(CacheEntryFilter(collector, 9))
            }

            else -> {
                val flows: Array<Flow<*>> = source as Array<Flow<*>>
                // combine emits only after every flow has produced a value, then emits again on
                // each new value, pairing it with the latest value of the others in array order.
                combine(flows.asIterable()) { it.toList() }
                    .collect(collector as FlowCollector<List<Any?>>)
            }
        }
    }
}
