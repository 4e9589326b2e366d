package scale

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.sp
import palette.ArcColors
import palette.LabelColors
import palette.NeedleColors
import tick.TickStyle
import kotlin.math.cos
import kotlin.math.sin

/**
 * A needle gauge over a 240° dial: [value] within [scale], the arc filled up to it, [tickStyle]'s
 * ticks, and [value] with [unit] and [label] under the hub. [icon], [valueFormatter] and
 * [onClick] are optional and not drawn when null; [needleInset] and [labelInset] move the needle's
 * tip and the text inwards, in px.
 */
@Composable
fun SpeedGauge(
    value: Float,
    modifier: Modifier,
    unit: String,
    label: String,
    icon: Int?,
    needleInset: Float,
    labelInset: Float,
    scale: SpeedScale,
    tickStyle: TickStyle,
    backgroundColor: Color,
    valueColor: Color,
    tickColor: Color,
    unitColor: Color,
    needleColors: NeedleColors,
    arcColors: ArcColors,
    labelColors: LabelColors,
    valueFormatter: ((Float) -> String)?,
    onClick: (() -> Unit)?,
) {
    val start = scale.range.start
    val span = (scale.range.endInclusive - start).takeIf { it > 0f } ?: 1f
    val fraction = ((value - start) / span).coerceIn(0f, 1f)
    Box(modifier.fillMaxWidth().aspectRatio(1f).then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)) {
        Canvas(Modifier.fillMaxWidth().aspectRatio(1f)) {
            drawRect(backgroundColor)
            val stroke = size.minDimension * 0.06f
            val radius = size.minDimension / 2 - stroke
            val center = Offset(size.width / 2, size.height / 2)
            val topLeft = Offset(center.x - radius, center.y - radius)
            val arcSize = Size(radius * 2, radius * 2)
            drawArc(arcColors.track, 150f, 240f, false, topLeft, arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
            drawArc(arcColors.progress, 150f, 240f * fraction, false, topLeft, arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
            val majors = tickStyle.major.count.coerceAtLeast(2)
            val inner = radius - stroke - tickStyle.inset
            for (i in 0 until majors) {
                val angle = Math.toRadians(150.0 + 240.0 * i / (majors - 1))
                val dir = Offset(cos(angle).toFloat(), sin(angle).toFloat())
                drawLine(tickColor, center + dir * inner, center + dir * (inner - tickStyle.major.length / 3), 3f)
                if (i < majors - 1) {
                    val mid = Math.toRadians(150.0 + 240.0 * (i + 0.5) / (majors - 1))
                    val midDir = Offset(cos(mid).toFloat(), sin(mid).toFloat())
                    drawLine(tickColor, center + midDir * inner, center + midDir * (inner - tickStyle.minor.length / 2), 1.5f)
                }
            }
            val needleAngle = Math.toRadians(150.0 + 240.0 * fraction)
            val needleDir = Offset(cos(needleAngle).toFloat(), sin(needleAngle).toFloat())
            drawLine(needleColors.needle, center, center + needleDir * (inner - needleInset), 6f, StrokeCap.Round)
            drawCircle(needleColors.hub, stroke / 2, center)
        }
        Column(Modifier.align(Alignment.BottomCenter), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(valueFormatter?.invoke(value) ?: String.format("%.2f", value), color = valueColor, fontSize = 28.sp)
            Text(unit, color = unitColor, fontSize = 14.sp)
            if (label.isNotEmpty()) Text(label, color = labelColors.inactive, fontSize = 12.sp)
        }
    }
}
