/*
 * Draws ripples through an Android RippleHostView rather than on its own canvas. On the first
 * press, addRipple attaches a RippleContainer to the view group around the current LocalView,
 * takes a host view from it and starts the ripple there with a redraw callback. drawRipples pushes
 * the current size, alpha and color to that host and draws it onto the native canvas.
 * invalidateNode drops the host reference. onDetach clears the host and returns it to the
 * container.
 */
package app.draw

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

class RippleModifierNode(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Dp,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha,
) : RippleNode(interactionSource, bounded, radius, color, rippleAlpha), RippleInvalidator {

    /**
     * Created on the first press and reused for later presses.
     */
    private var container: RippleContainer? = null
    /**
     * Last host used; while null, drawRipples draws nothing.
     */
    private var hostView: RippleHostView? = null

    override fun onDetach() {
        // Without a container, no press has happened, so there is no host to give back.
        val currentContainer = container ?: return
        // Clears hostView and redraws before the host is handed back.
        invalidateNode()

        // Hands the host view of this node back to the container's free views
        val hostMap = currentContainer.d
        val host = hostMap.a[this]
        if (host != null) {
            host.c()
            val existing = hostMap.a[this]
            if (existing != null) {
                hostMap.b.remove(existing)
            }
            hostMap.a.remove(this)
            currentContainer.c.add(host)
        }
    }

    override fun addRipple(interaction: PressInteraction.Press, size: Size, targetRadius: Float) {
        var currentContainer = container
        if (currentContainer == null) {
            currentContainer = attachRippleContainer(findViewGroup(currentValueOf(LocalView)))
            container = currentContainer
        }
        val host = currentContainer.a(this)
        // The host takes a whole-pixel radius, so 47.6 becomes 48.
        val radius = targetRadius.roundToInt()
        val rippleColor = color()
        // Color and alpha are read again on every draw, so later changes still reach the host.
        val alpha = rippleAlpha().pressedAlpha

        // The callback lets the host request a redraw of this node.
        host.addRipple(interaction, bounded, size, radius, rippleColor, alpha) {
            invalidateDraw()
        }
        this.hostView = host
        invalidateDraw()
    }

    override fun drawRipples(scope: ContentDrawScope) {
        val canvas = scope.drawContext.canvas
        val host = hostView
        if (host != null) {
            val size = rippleSize
            val rippleColor = color()
            val alpha = rippleAlpha().pressedAlpha
            host.e(size, alpha, rippleColor)
            host.draw(canvas.nativeCanvas)
        }
    }

    override fun detach(interaction: PressInteraction.Press) {
        // No-op when no host is held, for example after invalidateNode.
        hostView?.d()
    }

    override fun invalidateNode() {
        hostView = null
        invalidateDraw()
    }
}
