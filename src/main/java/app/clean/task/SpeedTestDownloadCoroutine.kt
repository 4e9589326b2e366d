/*
 * Resets the shown speed, waits one second, then downloads from the activity's download URL as a
 * flow and collects it. The download runs on the IO dispatcher through flowOn, and upstream errors
 * go to the catch handler. Two filters decide which values reach the collector, and the completion
 * step runs when the flow ends, whether normally or not.
 */
package app.clean.task

import com.norroro.clean.ui.activity.SpeedTestActivity
import app.analytics2.SpeedDownloadTask
import app.analytics2.SpeedFirstStage
import app.analytics2.SpeedSecondStage
import app.cache.CacheEntrySource
import app.flow.SpeedTestFlowStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion

// 测速下载协程
suspend fun downloadSpeedTest(activity: SpeedTestActivity) {
    activity.currentSpeed.floatValue = 0.0f
    delay(1000L)
    val downloadTask = SpeedDownloadTask(SpeedTestActivity.downloadUrl, null)
    val downloadFlow = CacheEntrySource(downloadTask).flowOn(Dispatchers.IO)
    // catch sees only errors from the stages above it, not errors thrown by the collector.
    val handledFlow = downloadFlow.catch(SpeedTestCollector())
    val firstStageFlow = handledFlow.filter(SpeedFirstStage(2, null))
    val distinctUntilChanged = firstStageFlow.filter(SpeedSecondStage(2, null))
    val recordingFlowCollector = SpeedTestEmitter(activity, 1)
    distinctUntilChanged.onCompletion(SpeedTestFlowStep(activity, null, 2)).collect(recordingFlowCollector)
}
