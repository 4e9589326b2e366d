/*
 * Waits 10,000 ms and then cancels the Job passed as callback, unless the coroutine running this
 * task is cancelled first.
 */
package app.clean.check

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class TimedCallbackTask(val callback: Job) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(10000L)
        callback.cancel(null)
    }
}
