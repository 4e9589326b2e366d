/*
 * Runs one ripple's animation and then, whether it returns, throws or is cancelled, drops that
 * press from the node's ripple map and asks for a redraw.
 */
package app.draw

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.node.invalidateDraw

class RippleAwaitCoroutine(
    private val state: RippleState,
    private val node: RippleIndicationNode,
    private val interaction: PressInteraction.Press
) {
    suspend operator fun invoke() {
        try {
            state.animate()
        } finally {
            node.rippleStates.remove(interaction)
            node.invalidateDraw()
        }
    }
}
