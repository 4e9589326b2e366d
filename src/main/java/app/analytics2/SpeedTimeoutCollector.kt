/*
 * Handles each Speed from a flow by storing it in the shared lastSpeed ref and forwarding it
 * downstream. After that emit returns, it sets the shared timeout flag once 5000 ms have passed
 * since startTime.
 */
package app.analytics2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class SpeedTimeoutCollector(
    val lastSpeed: Ref.ObjectRef<Speed?>,
    val collector: FlowCollector<Speed?>,
    val startTime: Long,
    val timeout: Ref.BooleanRef
) {
    suspend fun collect(it: Speed?) {
        lastSpeed.element = it
        collector.emit(it)
        val timeOUt = System.currentTimeMillis() - startTime >= 5000L
        if (timeOUt) {
            // The flag is only ever set here and never cleared.
            timeout.element = true
        }
    }
}
