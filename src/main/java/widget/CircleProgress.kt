package widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

// A ring centred in a width x height area: the track all round, and the progress (0..1) drawn
// clockwise from the top over it.
@Composable
fun CircleProgress(
    width: Dp,
    height: Dp,
    progress: Float,
    strokeWidth: Dp,
    trackColor: Color,
    progressColor: Color,
) {
    Canvas(Modifier.size(width, height)) {
        val strokePx = strokeWidth.toPx()
        val diameter = minOf(size.width, size.height) - strokePx
        val topLeft = Offset((size.width - diameter) / 2f, (size.height - diameter) / 2f)
        val stroke = Stroke(strokePx, cap = StrokeCap.Round)
        drawArc(trackColor, 0f, 360f, false, topLeft, Size(diameter, diameter), style = stroke)
        drawArc(progressColor, -90f, 360f * progress.coerceIn(0f, 1f), false, topLeft, Size(diameter, diameter), style = stroke)
    }
}
