package app.notify

import android.content.Context
import app.flow.StatsCollector
import app.flow.TickerFlow
import app.ticker.PeriodicTicker
import kotlinx.coroutines.CoroutineScope
import kotlin.time.Duration.Companion.seconds

class FlowCollectTask(private val context: Context) {

    /**
     * Suspends while the ticker emits, one tick per 6 seconds. Run it in a cancellable scope.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        TickerFlow(PeriodicTicker(6.seconds))
            .collect(StatsCollector(context, 7, coroutineScope, false))
    }
}
