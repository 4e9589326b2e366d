/*
 * Collects the owner's event flow into a fresh list through CleanFlowAdapter, suspending until the
 * flow completes.
 */
package app.clean.event

import app.cache.CleanFlowAdapter
import state.MutableState

class LoadTask(private val owner: EventSource, private val state: MutableState<*>) {

    suspend fun run() {
        val sink = ArrayList<Any?>()
        val flow = owner.events
        flow.collect(CleanFlowAdapter(1, sink, state))
    }
}
