/*
 * Watches each controller that has a constraint on the given work spec. It reports the combined
 * constraint state to the listener whenever that state changes, from a coroutine launched on the
 * given dispatcher.
 */
package app.work2

import androidx.work.Logger
import app.work2.WorkConstraintsTracker
import app.util2.plusContext
import app.work.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")

fun WorkConstraintsTracker.startTracking(
    spec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: ConstraintsListener
): Job {
    val job = Job()
    CoroutineScope(dispatcher.plusContext(job)).launch {
        val flows = controllers.filter { it.hasConstraint(spec) }
            .map { controller ->
                callbackFlow<ConstraintsState> {
                    controller.track {
                        this@callbackFlow.send(it)
                    }
                    // Keeps each callback flow open until its collector is cancelled. The empty
                    // lambda does no cleanup.
                    awaitClose { }
                }
            }
        // combine emits only after every flow has produced a value. The first state that is not
        // met wins, so [met, notMet(x)] yields notMet(x). distinctUntilChanged drops repeated
        // results.
        combine(flows) { values -> values.firstNonDefault() }
            .distinctUntilChanged()
            .collect { state ->
                onConstraintsStateChanged(state, listener, spec)
            }
    }

    return job
}
