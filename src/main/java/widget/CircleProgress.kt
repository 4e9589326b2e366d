package widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

// A ring of the given diameter, centred in a box of boxSize: the track all round, and the
// progress (0..1) drawn clockwise from the top over it.
@Composable
fun CircleProgress(
    diameter: Dp,
    boxSize: Dp,
    progress: Float,
    strokeWidth: Dp,
    trackColor: Color,
    progressColor: Color,
) {
    Box(Modifier.size(boxSize), contentAlignment = Alignment.Center) {
        Canvas(Modifier.size(diameter)) {
            val stroke = Stroke(strokeWidth.toPx(), cap = StrokeCap.Round)
            drawArc(trackColor, 0f, 360f, false, style = stroke)
            drawArc(progressColor, -90f, 360f * progress.coerceIn(0f, 1f), false, style = stroke)
        }
    }
}
