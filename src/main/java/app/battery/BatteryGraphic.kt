/*
 * Draws a battery icon scaled to the canvas: a rounded outline body, a small terminal cap on its
 * right, and a fill bar whose width follows the level.
 */
package app.battery

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * A battery filled to [level] percent: blue while [charging], else green above 80, amber above 20
 * and red at 20 or below.
 */
@Composable
fun BatteryGraphic(charging: Boolean, level: Int, modifier: Modifier) {
    val fill = when {
        charging -> Color(0xFF4375F8)
        level > 80 -> Color(0xFF72D871)
        level > 20 -> Color(0xFFF8B043)
        else -> Color(0xFFFF6565)
    }
    Canvas(modifier) {
        // The cap takes 6% of the width and the body the rest, so a 100 px wide canvas gives a 6
        // px cap and a 94 px body.
        val cap = size.width * 0.06f
        val body = Size(size.width - cap, size.height)
        val stroke = size.height * 0.06f
        drawRoundRect(Color(0xFF23345D), size = body, cornerRadius = CornerRadius(stroke * 2), style = Stroke(stroke))
        drawRect(Color(0xFF23345D), Offset(body.width, size.height * 0.3f), Size(cap, size.height * 0.4f))
        val inner = stroke * 2
        // The bar is inset by twice the stroke on each side. At 100x50 px the inset is 6, so level
        // 50 fills (94-12)*0.5 = 41 px. Levels outside 0-100 are clamped.
        drawRect(
            fill,
            Offset(inner, inner),
            Size((body.width - inner * 2) * level.coerceIn(0, 100) / 100f, size.height - inner * 2)
        )
    }
}
