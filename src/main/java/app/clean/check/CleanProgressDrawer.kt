/*
 * Draws a capsule-shaped gauge on a Compose canvas: the full outline in trackColor, then the
 * leading part of that same outline in a fill colour. The outline is rebuilt as a platform Path on
 * every draw, measured with PathMeasure, and cut with getSegment at the fraction read from
 * progressState. The fill colour becomes a fixed colour when fillRatio is at least 0.8 and the
 * stored lastCleanResultTime is a day or more old.
 */
package app.clean.check

import android.graphics.PathMeasure
import android.graphics.RectF
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.norroro.clean.CleanApplication
import java.util.concurrent.TimeUnit

class CleanProgressDrawer(
    val trackColor: Color,
    val strokeWidth: Float,
    val fillRatio: Float,
    val fillColor: Color,
    val progressState: State<Any?>
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val canvasWidth = drawScope.size.width
        val canvasHeight = drawScope.size.height
        // Half the width is the cap radius. On a 100 × 300 canvas the straight sides run from y =
        // 50 to y = 250.
        val halfBodyWidth = canvasWidth / 2

        // Capsule outline starting at the top centre, running counter-clockwise
        val bodyPath = android.graphics.Path().apply {
            this.moveTo(halfBodyWidth, 0f)

            val oval = RectF()
            oval.set(0f, 0f, canvasWidth, canvasWidth)
            // The arc starts at -90°, which is the same top-centre point as the moveTo, so
            // starting a new contour here leaves no gap.
            this.arcTo(oval, -90f, -90f, true)

            this.lineTo(0f, canvasHeight - halfBodyWidth)

            oval.set(0f, canvasHeight - canvasWidth, canvasWidth, canvasHeight)
            this.arcTo(oval, 180f, -180f, false)

            this.lineTo(canvasWidth, halfBodyWidth)

            oval.set(0f, 0f, canvasWidth, canvasWidth)
            this.arcTo(oval, 0f, -90f, false)

            this.close()
        }

        val stroke = Stroke(drawScope.run { strokeWidth.dp.toPx() })
        drawScope.drawPath(bodyPath.asComposePath(), trackColor, style = stroke)

        val progressPath = android.graphics.Path()
        val bodyMeasure = PathMeasure(bodyPath, false)
        val totalLength = bodyMeasure.getLength()

        // For example, 0.25 of a 1000 px outline gives a 250 px segment that starts at the top
        // centre. A value that is not a Number throws a ClassCastException.
        val currentProgress = (progressState.value as Number).toFloat()
        val targetLength = totalLength * currentProgress

        bodyMeasure.getSegment(0f, targetLength, progressPath, true)

        // Nearly full and not cleaned within the last day: highlight in red
        val actualFillColor = if (fillRatio >= 0.8) {
            val prefs = CleanApplication.prefs
            // A missing key gives -1, which makes the elapsed time huge, so the fixed colour is
            // used.
            val lastCleanTime = prefs.getLong("lastCleanResultTime", -1)
            val currentTime = System.currentTimeMillis()
            val oneDayInMillis = TimeUnit.HOURS.toMillis(24L)

            if (currentTime - lastCleanTime >= oneDayInMillis) {
                Color(4294916661L)
            } else {
                fillColor
            }
        } else {
            fillColor
        }

        val fillStroke = Stroke(drawScope.run { strokeWidth.dp.toPx() }, cap = StrokeCap.Round)
        drawScope.drawPath(progressPath.asComposePath(), actualFillColor, style = fillStroke)
    }
}
