package app.clean.check

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.chart.drawStroke

/**
 * Draws color1 at 1.0f and then color2 at strokeWidth, both using the same dimension taken from
 * canvas.f().
 */
class ChartCanvasAction(
    val color1: Long,
    val strokeWidth: Float,
    val color2: Long
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val dimension = canvas.size.height
        // Full background stroke first, then the partial one on top
        drawStroke(canvas, 1.0f, color1, dimension)
        drawStroke(canvas, strokeWidth, color2, dimension)
    }
}
