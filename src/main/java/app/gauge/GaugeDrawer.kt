/*
 * Paints one gauge frame into a DrawScope in a fixed order, so later layers cover earlier ones.
 * The order is the track circle, the centered texts, the tick labels, the track and progress arcs,
 * then the needle. All arc, label and needle geometry is laid out in a square of gaugeSize minus
 * inset, shifted by half the inset. The labels, the arc sweep and the needle share one non-linear
 * mapping of value onto nine equally spaced steps between 130 degrees and endAngle.
 */
package app.gauge

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.facebook.appevents.i_2
import java.text.DecimalFormat
import kotlin.math.cos
import kotlin.math.sin
import palette.GaugeColors
import palette.NeedlePaint
import palette.NeedleSpec
import scaling.GaugeScale
import styling.GaugeStyle

/**
 * Draws the gauge: optional track circle, centered texts, tick labels,
 * the value arc and the needle.
 */
class GaugeDrawer(
    val inset: Dp,
    val style: GaugeStyle,
    val trackColor: Color,
    val gaugeSize: Dp,
    val title: String,
    val titleColor: Color,
    val textMeasurer: TextMeasurer,
    val format: DecimalFormat,
    val value: Float,
    val valueColor: Color,
    val unit: String,
    val scale: GaugeScale,
    val endAngle: Int,
    val colors: GaugeColors,
    val tickMapper: (List<Pair<Int, Color>>) -> List<*>,
    val arcScale: Float,
    val arcPaint: NeedleSpec,
    val arcPaintProvider: (NeedleSpec, Float, ClosedFloatingPointRange<Float>) -> NeedleSpec,
    val needlePaint: NeedlePaint,
) : (DrawScope) -> Unit {

    override fun invoke(
        d: DrawScope
    ) {
        with(d) {
            // Everything is shifted by half the inset so the arc stays centered
            val topLeftOffset = Offset(inset.toPx() / 2f, inset.toPx() / 2f)

            // This circle uses DrawScope's default radius of half the shorter canvas side and is
            // not shifted by topLeftOffset.
            if (style.showTrack) {
                drawCircle(
                    color = trackColor,
                    center = center,
                    style = Stroke(width = style.trackWidth)
                )
            }

            if (style.showText) {
                // Texts stack downward from the canvas center. For a gaugeSize of 300 px, the
                // title, value and unit sit 50, about 107 and about 136 px below it.
                val titleOffset = center + Offset(0.0f, gaugeSize.toPx() / 6.0f)
                i_2.s(this, title, titleColor, gaugeSize, textMeasurer, titleOffset, FontWeight.W400)
                val valueText = format.format(value).trim()
                val valueOffset = center + Offset(0.0f, gaugeSize.toPx() / 2.8f)
                // The value line passes twice gaugeSize to the helper, where the title and unit
                // pass gaugeSize.
                i_2.s(this, valueText, valueColor, gaugeSize * 2f, textMeasurer, valueOffset, FontWeight.W500)
                i_2.s(
                    this, unit.trim(), titleColor, gaugeSize, textMeasurer,
                    center + Offset(0.0f, gaugeSize.toPx() / 2.2f), FontWeight.W500
                )
            }

            // Removing the inset here and adding half of it back as topLeftOffset centers the
            // arcSize square inside the canvas.
            val arcSize = gaugeSize - inset
            val arcStyle = style.arc
            // These nine values define the non-linear scale; the arc and needle blocks repeat this
            // list, and all three must stay identical for the labels, arc and needle to agree.
            val ticks = listOf(0, 5, 10, 25, 50, 100, 150, 300, 500)
            // Each tick value is paired with colors.tick before the list is passed to tickMapper.
            tickMapper(buildList(10) {
                for (tick in ticks) {
                    add(tick to colors.tick)
                }
            })
            val tickIndices = ticks.indices
            arcSize.toPx()
            val range = scale.range

            // Tick labels are spread evenly from 130° up to the end angle
            ticks.forEachIndexed { index, tick ->
                val angle = (index - 0f) * ((endAngle - 130f) / (tickIndices.last - 0f)) + 130f
                if (tick != range.start.toInt()) {
                    range.endInclusive.toInt()
                }
                val tickLength = arcSize.toPx() / 5.0f
                (arcSize / 500.0f).toPx()
                val rad = Math.toRadians(angle.toDouble())
                val cos = cos(rad).toFloat()
                val sin = sin(rad).toFloat()
                // This maps cos and sin from [-1, 1] onto [0, arcSize], giving a point on a circle
                // of radius arcSize/2; at 130 degrees with arcSize 300 px, rimX is about 53 and
                // rimY about 265.
                val rimX = (cos - -1.0f) * ((arcSize.toPx() - 0.0f) / (1.0f - -1.0f))
                val rimY = (sin - -1.0f) * ((arcSize.toPx() - 0.0f) / (1.0f - -1.0f))
                Offset(rimX - cos * tickLength, rimY - tickLength * sin)
                // The anchor is pulled toward the center by arcSize/4.25 along the same direction.
                val labelInset = arcSize.toPx() / 4.25f
                val labelAnchor = Offset(rimX - cos * labelInset, rimY - labelInset * sin)

                val labelStyle = TextStyle(
                    color = colors.label,
                    fontSize = arcSize.toSp() / 25.0f,
                )
                val textSize = textMeasurer.measure(tick.toString(), labelStyle).size
                // The measured size centers the text on the anchor, then a fixed 45 px push
                // outward along the angle moves it back toward the rim; this push does not scale
                // with the gauge.
                val labelTopLeft = labelAnchor - Offset(textSize.width / 2f, textSize.height / 2f) +
                        Offset(cos * 45.0f, 45.0f * sin)

                drawText(textMeasurer, tick.toString(), labelTopLeft + topLeftOffset, labelStyle)
            }

            if (arcStyle.visible) {
                val steps = listOf(0, 5, 10, 25, 50, 100, 150, 300, 500)
                val stepIndices = steps.indices
                // indexOfFirst returns -1 only when value is above 500 or NaN; above 500 maps to
                // size and NaN to 0, and any value at or below 0 already lands on index 0.
                var stepIndex = steps.indexOfFirst { it >= value }
                if (stepIndex < 0) stepIndex = if (value > steps.last()) steps.size else 0
                val lastIndex = stepIndices.last
                // Position of the value on the non-linear scale, in tick steps
                val position = if (stepIndex == 0) {
                    0.0f
                } else if (stepIndex >= steps.size) {
                    lastIndex.toFloat()
                } else {
                    val previous = stepIndex - 1
                    val low = steps[previous]
                    (value - low) / (steps[stepIndex] - low) + previous
                }
                // Position 3.2 with endAngle 410 sweeps 3.2 * 35 = 112 degrees, and the maximum at
                // position 8 is 280.
                val sweep = (position - 0f) * ((endAngle - 130f) / (lastIndex - 0f))
                val paint = arcPaintProvider(arcPaint, value, range)
                val configuredWidth = arcStyle.strokeWidth
                // The configured width is capped at arcSize/15, and that cap is also used when no
                // width is set; an arcSize of 300 px caps it at 20 px.
                val strokeWidth = if (configuredWidth != null && configuredWidth < arcSize.toPx() / 15.0f) {
                    configuredWidth
                } else {
                    arcSize.toPx() / 15.0f
                }
                val stroke = Stroke(width = strokeWidth, miter = 0.0f, cap = StrokeCap.Round)
                // The arc box is arcScale of arcSize, centered by half the remainder: with
                // arcScale 0.9 and arcSize 300 dp, the box is 270 dp with a 15 dp margin.
                val scaledSize = arcSize * arcScale
                val arcBounds = Size(scaledSize.toPx(), scaledSize.toPx())
                val margin = (1 - arcScale) / 2f * arcSize
                val arcTopLeft = Offset(margin.toPx(), margin.toPx())
                // The track always sweeps a literal 280 degrees from 130, whatever endAngle is,
                // and is drawn first so the progress arc paints over it.
                drawArc(paint.track, 130f, 280f, false, arcTopLeft + topLeftOffset, arcBounds, style = stroke)
                val fraction = value / range.endInclusive
                // Fading applies only while fraction is within [0, 1]; a value past the range end,
                // a negative value, or a zero range end giving infinity or NaN draws fully opaque.
                val alpha = if (arcStyle.fadeByValue && 0.0f <= fraction && fraction <= 1.0f) fraction else 1.0f
                drawArc(paint.progress, 130f, sweep, false, arcTopLeft + topLeftOffset, arcBounds, alpha, stroke)
            }

            if (style.needle.visible) {
                val steps = listOf(0, 5, 10, 25, 50, 100, 150, 300, 500)
                val stepIndices = steps.indices
                // This is the same mapping as the arc block, so the needle points along the angle
                // where the progress arc ends.
                var stepIndex = steps.indexOfFirst { it >= value }
                if (stepIndex < 0) stepIndex = if (value > steps.last()) steps.size else 0
                val lastIndex = stepIndices.last
                val position = if (stepIndex == 0) {
                    0.0f
                } else if (stepIndex >= steps.size) {
                    lastIndex.toFloat()
                } else {
                    val previous = stepIndex - 1
                    val low = steps[previous]
                    (value - low) / (steps[stepIndex] - low) + previous
                }
                val rad = Math.toRadians(((endAngle - 130f) * (position - 0f) / (lastIndex - 0f) + 130f).toDouble())
                val cosT = cos(rad).toFloat()
                val sinT = sin(rad).toFloat()
                val pivot = center + topLeftOffset
                // For an arcSize of 300 px, the needle is 90 px long with a base half-width of
                // about 8.6 px, and the hub radius is a fiftieth of arcSize less 4 dp.
                val needleLength = arcSize.toPx() * 0.3f
                val halfWidth = arcSize.toPx() / 35
                val hubRadius = (arcSize - 4.dp).toPx() / 50
                val tip = Offset(cosT * needleLength + pivot.x, needleLength * sinT + pivot.y)
                // (-sin, cos) and (sin, -cos) are the unit normals to the needle direction, so the
                // base corners straddle the pivot symmetrically at any angle.
                val baseLeft = Offset(pivot.x - sinT * halfWidth, pivot.y + cosT * halfWidth)
                val baseRight = Offset(pivot.x + sinT * halfWidth, pivot.y - cosT * halfWidth)

                val arrowPath = Path().apply {
                    moveTo(tip.x, tip.y)
                    lineTo(baseRight.x, baseRight.y)
                    lineTo(baseLeft.x, baseLeft.y)
                    close()
                }

                val dotPath = Path().apply {
                    addOval(
                        Rect(
                            pivot.x - hubRadius,
                            pivot.y - hubRadius,
                            pivot.x + hubRadius,
                            pivot.y + hubRadius
                        )
                    )
                }

                // The hub circle is cut out of the needle
                val markerPath = Path().apply {
                    op(arrowPath, dotPath, PathOperation.Difference)
                }

                // Only the cut-out shape is filled; the hub path itself is never drawn, so
                // whatever lies beneath shows through at the pivot.
                drawPath(markerPath, needlePaint.fill)
            }
        }
    }
}
