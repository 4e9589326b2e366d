/*
 * Starts the download phase of a speed test. It shows the percent and runs the CacheEntrySource
 * flow around SpeedTestProducer on the IO dispatcher. Each sample goes to the mode-0 emitter, and
 * when the flow ends SpeedTestCollector switches the screen to uploading.
 */
package app.clean.task

import app.analytics2.SpeedTestProducer
import app.cache.CacheEntrySource
import com.norroro.clean.ui.activity.SpeedTestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal class SpeedTestStarter2(private val activity: SpeedTestActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.setShowPercent(true)
        val flow = CacheEntrySource(SpeedTestProducer(2, null)).flowOn(Dispatchers.IO)
        val guarded = flow.onCompletion(SpeedTestCollector(activity))
        guarded.collect(SpeedTestEmitter(activity, 0))
    }
}
