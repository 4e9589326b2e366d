package app.flow

import com.norroro.clean.ui.activity.SpeedTestActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Completion handler of the speed test's second measurement: the test is finished, so the result
 * page shows (testFinished set, uploading cleared). running stays set until the retest resets it.
 */
class SpeedTestFlowStep(private val activity: SpeedTestActivity, completion: Continuation<*>?, arity: Int) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        activity.testFinished.value = true
        activity.uploading.value = false
    }
}
