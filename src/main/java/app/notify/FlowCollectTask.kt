/*
 * Collects a NetworkSpeedFlow, built with a 6000 millisecond argument, into a CleanFlowAdapter
 * tied to the given scope; run returns only when that collection ends.
 */
package app.notify

import android.content.Context
import app.analytics2.NetworkSpeedFlow
import app.cache.CleanFlowAdapter
import kotlinx.coroutines.CoroutineScope
import kotlin.time.Duration.Companion.seconds

class FlowCollectTask(private val context: Context) {

    suspend fun run(coroutineScope: CoroutineScope) {
        NetworkSpeedFlow(6.seconds.inWholeMilliseconds)
            .collect(CleanFlowAdapter(context, 7, coroutineScope, false))
    }
}
