/*
 * Passes each interaction from the source to the ripple handler through a collector, and suspends
 * for as long as the collection runs.
 */
package app.draw

import androidx.compose.foundation.interaction.InteractionSource
import app.flow.InteractionCollector
import kotlinx.coroutines.CoroutineScope

class ReadyStateCoroutine(
    private val source: InteractionSource,
    private val handler: RippleInteractionHandler
) {
    suspend fun invoke(scope: CoroutineScope) {
        source.interactions.collect(InteractionCollector(12, handler, scope))
    }
}
