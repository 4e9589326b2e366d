/*
 * Waits on a StateAction through the PersistenceManager of the current coroutine context. When the
 * session's state flow is non-null, it then collects that flow with a ReceiverCollector wrapping
 * the receiver.
 */
package app.compat.ime

import app.runtime.PersistenceManager
import app.runtime.StateAction
import app.ui.ReceiverCollector
import kotlin.coroutines.coroutineContext

internal suspend fun Session__syncData(session: Session, receiver: RevenueListenerPair) {
    val state = PersistenceManager.forContext(coroutineContext)
    state.awaitAction(StateAction(ActionHandler.noOp, 0))
    val extra = session.stateFlow()
    if (extra != null) {
        extra.collect(ReceiverCollector(receiver, 4))
    }
}
