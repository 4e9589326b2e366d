/*
 * Draws ripples on the node's own canvas. Each press gets a RippleState stored in a map keyed by
 * that press. addRipple launches a coroutine to animate the state, and drawRipples paints every
 * stored state as a circle on each frame. A new press or a detach marks older states finished. The
 * entry stays in the map until its animate call returns, and then RippleAwaitCoroutine removes it.
 */
package app.draw

import androidx.collection.MutableScatterMap
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.launch
import kotlin.math.max

class RippleIndicationNode(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Dp,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha
) : RippleNode(interactionSource, bounded, radius, color, rippleAlpha) {

    /**
     * Live ripples keyed by their press: entries are added in addRipple, removed when their
     * animation coroutine ends, and cleared all at once in onDetach.
     */
    val rippleStates = MutableScatterMap<PressInteraction.Press, RippleState>()

    override fun onDetach() {
        rippleStates.clear()
    }

    override fun addRipple(
        interaction: PressInteraction.Press,
        size: Size,
        targetRadius: Float
    ) {
        // Finishes every running ripple before starting the new one
        rippleStates.forEach { _, state ->
            state.finished.value = true
            state.animationFinished.complete(Unit)
        }

        // Only bounded ripples keep the press point as origin; unbounded ones pass null.
        val origin = if (bounded) {
            interaction.pressPosition
        } else {
            null
        }

        val rippleState = RippleState(origin, targetRadius, bounded)

        rippleStates[interaction] = rippleState
        // The launched coroutine outlives this call, and its finally block removes the entry even
        // if the node's scope is cancelled first.
        coroutineScope.launch {
            RippleAwaitCoroutine(rippleState, this@RippleIndicationNode, interaction)()
        }
        invalidateDraw()
    }

    override fun drawRipples(scope: ContentDrawScope) {
        val pressedAlpha = rippleAlpha().pressedAlpha
        // With a pressed alpha of 0 nothing is drawn, though states stay in the map until their
        // animations end.
        if (pressedAlpha != 0f) {
            rippleStates.forEach { _, state ->
                val rippleColor = color().copy(alpha = pressedAlpha)
                if (state.startRadius == null) {
                    // Missing start values are filled on the first draw and then kept; a 200×100
                    // node starts at radius 60 (0.3 × 200) and center (100, 50).
                    state.startRadius = max(scope.size.width, scope.size.height) * 0.3f
                }
                if (state.startPosition == null) {
                    state.startPosition = scope.center
                }
                if (state.targetCenter == null) {
                    state.targetCenter = Offset(scope.size.width / 2.0f, scope.size.height / 2.0f)
                }
                // A ripple finished before its fade-in completed is drawn at full strength instead
                // of the animated alpha.
                val alphaFraction = if (state.finished.value && !state.finishedFadingIn.value) {
                    1.0f
                } else {
                    state.animatedAlpha.value
                }
                // Radius and center move from start to target by their own animated fractions;
                // start 60, target 100 at 0.5 gives 80.
                val radius = lerp(state.startRadius!!, state.targetRadius, state.animatedRadiusPercent.value)
                val centerX = lerp(state.startPosition!!.x, state.targetCenter!!.x, state.animatedCenterPercent.value)
                val centerY = lerp(state.startPosition!!.y, state.targetCenter!!.y, state.animatedCenterPercent.value)
                val center = Offset(centerX, centerY)
                // The pressed alpha is scaled by the fraction, e.g. 0.16 × 0.5 = 0.08.
                val drawColor = rippleColor.copy(alpha = rippleColor.alpha * alphaFraction)
                if (state.bounded) {
                    // clipRect with no bounds clips to the full draw size, keeping bounded ripples
                    // inside the node.
                    scope.clipRect {
                        drawCircle(drawColor, radius, center)
                    }
                } else {
                    scope.drawCircle(drawColor, radius, center)
                }
            }
        }
    }

    /**
     * Ends the matching ripple the same way addRipple ends older ones; its entry is removed later
     * by its coroutine.
     */
    override fun detach(interaction: PressInteraction.Press) {
        rippleStates[interaction]?.apply {
            finished.value = true
            animationFinished.complete(Unit)
        }
    }
}
