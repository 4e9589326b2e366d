package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// A flat progress bar with rounded ends: the track across the given width, the progress (0..1)
// filled from the start.
@Composable
fun RoundProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 20.dp,
    progressColor: Color,
    trackColor: Color,
) {
    val shape = RoundedCornerShape(cornerRadius)
    Box(modifier.height(8.dp).background(trackColor, shape)) {
        Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).fillMaxHeight().background(progressColor, shape))
    }
}
