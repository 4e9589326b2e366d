package app.clean.check

import android.graphics.PathMeasure
import android.graphics.RectF
import androidx.compose.runtime.State
import com.norroro.clean.CleanApplication
import java.util.concurrent.TimeUnit

/**
 * Draws a capsule track and traces progress along it from the top centre; progressState must hold
 * a Number.
 */
class CleanProgressDrawer(
    val trackColor: Long,
    val strokeWidth: Float,
    val fillRatio: Float,
    val fillColor: Long,
    val progressState: State<Any?>
) : (n0.d_2) -> Unit {

    override fun invoke(drawScope: n0.d_2) {
        val canvasWidth = k0.f_2.d(drawScope.f())
        val canvasHeight = k0.f_2.b(drawScope.f())
        // Both end arcs are circles with diameter canvasWidth, so this is their radius; a canvas
        // shorter than it is wide makes the arcs overlap.
        val halfBodyWidth = canvasWidth / 2

        // Capsule outline starting at the top centre, running counter-clockwise
        val bodyPath = l0.O_2.h().apply {
            this.a.moveTo(halfBodyWidth, 0f)

            if (this.b == null) {
                this.b = RectF()
            }
            this.b!!.set(0f, 0f, canvasWidth, canvasWidth)
            this.a.arcTo(this.b!!, -90f, -90f, true)

            this.d(0f, canvasHeight - halfBodyWidth)

            if (this.b == null) {
                this.b = RectF()
            }
            this.b!!.set(0f, canvasHeight - canvasWidth, canvasWidth, canvasHeight)
            this.a.arcTo(this.b!!, 180f, -180f, false)

            this.d(canvasWidth, halfBodyWidth)

            if (this.b == null) {
                this.b = RectF()
            }
            this.b!!.set(0f, 0f, canvasWidth, canvasWidth)
            this.a.arcTo(this.b!!, 0f, -90f, false)

            this.a.close()
        }

        val stroke = n0.h_2(0, 0, drawScope.a0(strokeWidth), 0f, 30)
        n0.d_2.J(drawScope, bodyPath, trackColor, stroke, 52)

        val progressPath = l0.O_2.h()
        val bodyMeasure = PathMeasure(bodyPath.a, false)
        val totalLength = bodyMeasure.getLength()

        val currentProgress = (progressState.value as Number).toFloat()
        // For example, a 600 px outline at progress 0.25 draws 150 px counter-clockwise from the
        // top centre; getSegment pins distances outside 0..length to the path ends.
        val targetLength = totalLength * currentProgress

        bodyMeasure.getSegment(0f, targetLength, progressPath.a, true)

        // Nearly full and not cleaned within the last day: highlight in red
        val actualFillColor = if (fillRatio >= 0.8) {
            val prefs = CleanApplication.prefs
            val lastCleanTime = prefs.getLong("lastCleanResultTime", -1)
            val currentTime = System.currentTimeMillis()
            val oneDayInMillis = TimeUnit.HOURS.toMillis(24L)

            // With no saved time the value is -1, so the gap always exceeds a day and the
            // highlight shows.
            if (currentTime - lastCleanTime >= oneDayInMillis) {
                l0.O_2.d(4294916661L)
            } else {
                fillColor
            }
        } else {
            fillColor
        }

        val fillStroke = n0.h_2(1, 0, drawScope.a0(strokeWidth), 0f, 26)
        n0.d_2.J(drawScope, progressPath, actualFillColor, fillStroke, 52)
    }
}
