package app.chart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a horizontal bar with round ends across [fraction] of the width, [thickness] thick, in the
 * packed [color] (Color's value); ChartCanvasAction draws the track at 1.0f, then the part on top.
 */
fun drawStroke(scope: DrawScope, fraction: Float, color: Long, thickness: Float) {
    val y = thickness / 2
    val length = (scope.size.width - thickness) * fraction
    scope.drawLine(Color(color.toULong()), Offset(y, y), Offset(y + length, y), thickness, StrokeCap.Round)
}
