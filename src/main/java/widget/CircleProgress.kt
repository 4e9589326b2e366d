package widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.clean.check.CleanProgressDrawer

// The storage gauge: a capsule outline of width x height, traced from the top centre as far as
// progress (0..1) goes, animating to each new value; CleanProgressDrawer draws it.
@Composable
fun CircleProgress(
    width: Dp,
    height: Dp,
    progress: Float,
    strokeWidth: Dp,
    trackColor: Color,
    progressColor: Color,
) {
    val shown = animateFloatAsState(progress, label = "CircleProgress")
    Canvas(Modifier.size(width, height), onDraw = CleanProgressDrawer(trackColor, strokeWidth.value, progress, progressColor, shown))
}
