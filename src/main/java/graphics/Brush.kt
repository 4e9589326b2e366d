package graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A left-to-right gradient through these colours, as the app's buttons paint them. */
fun List<Color>.brush(): Brush = Brush.horizontalGradient(this)
