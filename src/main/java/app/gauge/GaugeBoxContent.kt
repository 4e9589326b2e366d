/*
 * Serves as the content lambda of a BoxWithConstraints. When invoked with that scope, it picks a
 * square side from the available room and builds a GaugeDrawer from its constructor values plus
 * that side and two fixed geometry values. It then hands the drawer to a Canvas as its onDraw. The
 * drawer is remembered against every input, so a recomposition with unchanged inputs reuses the
 * same instance, while any changed value, including a new measured side, creates a fresh one.
 */
package app.gauge

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import java.text.DecimalFormat
import palette.GaugeColors
import palette.NeedlePaint
import palette.NeedleSpec
import scaling.GaugeScale
import styling.GaugeStyle

/**
 * Gauge Box Content
 * Sizes the gauge to fit the parent constraints and hosts its drawing canvas.
 */
class GaugeBoxContent(
    val maxSize: Dp,
    val scale: GaugeScale,
    val inset: Dp,
    val style: GaugeStyle,
    val trackColor: Color,
    val title: String,
    val titleColor: Color,
    val format: DecimalFormat,
    val value: Float,
    val valueColor: Color,
    val unit: String,
    val colors: GaugeColors,
    val tickMapper: (List<Pair<Int, Color>>) -> List<*>,
    val arcPaint: NeedleSpec,
    val arcPaintProvider: (NeedleSpec, Float, ClosedFloatingPointRange<Float>) -> NeedleSpec,
    val needlePaint: NeedlePaint,
) : @Composable BoxWithConstraintsScope.() -> Unit {

    @Composable
    override fun invoke(
        p1: BoxWithConstraintsScope
    ) {
        val textMeasurer = rememberTextMeasurer()
        // The side ends up as the smallest of maxSize, maxWidth and maxHeight; for example, 300.dp
        // with 250.dp width and 400.dp height gives 250.dp.
        var size = maxSize
        // The width bound is checked first, then the height bound, so the square fits
        // both.
        if (size > p1.maxWidth) {
            size = p1.maxWidth
        }
        if (size > p1.maxHeight) {
            size = p1.maxHeight
        }
        // arcScale never changes, so it is left out of the drawer's remember keys.
        val arcScale = remember { 0.9f }
        // 410 is 130 plus 280, so the tick labels and needle span the same 280 degrees as the
        // drawer's fixed track arc starting at 130 degrees.
        val endAngle = 410
        val drawer = remember(
            inset, style, trackColor, size, title, titleColor, textMeasurer, format, value,
            valueColor, unit, scale, endAngle, colors, tickMapper, arcPaint, arcPaintProvider, needlePaint
        ) {
            GaugeDrawer(
                inset, style, trackColor, size, title, titleColor, textMeasurer, format, value,
                valueColor, unit, scale, endAngle, colors, tickMapper, arcScale, arcPaint, arcPaintProvider, needlePaint
            )
        }
        // The canvas is square with the clamped side, and that side is also the gaugeSize the
        // drawer lays its texts out from.
        Canvas(modifier = Modifier.size(size), onDraw = drawer)
    }
}
