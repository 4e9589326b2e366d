/*
 * Renders a network speed test screen in Compose. The test's progress lives in the activity's
 * observable state fields, which the drawing functions read, so any write to those fields redraws
 * the parts that read them. setComposeContent starts the test and the upload step through
 * LaunchedEffects keyed on running and uploading. It then shows either the live view (transfer
 * indicators, ping metrics, gauge and start control) or, once testFinished is set and uploading is
 * cleared, the summary from drawSpeedSummary. Download speed falls into four bands split at 50,
 * 100 and 300 Mbps, which choose the rating text, its color and the badge position.
 */
package com.norroro.clean.ui.activity

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.ui.base.BaseActivity
import app.analytics2.AnalyticsUtils
import app.analytics2.SpeedSample
import ext.debounceClickable
import common.ResImage
import kotlin.random.Random
import app.clean.task.SpeedTestActions
import app.clean.task.SpeedTestResultJob
import app.clean.task.SpeedTestShowJob
import app.clean.task.SpeedTestTimeSaver
import app.clean.task.downloadSpeedTest
import app.clean.task.startSpeedTest
import kotlinx.coroutines.CoroutineScope
import androidx.activity.compose.BackHandler
import palette.ArcColors
import palette.LabelColors
import palette.NeedleColors
import scale.SpeedGauge
import scale.SpeedScale
import tick.MajorTicks
import tick.MinorTicks
import tick.TickStyle
import app.clean.ui.AppHelper.captionText
import app.clean.ui.AppHelper.SectionHeader

/**
 * Activity whose fields are Compose state holders, so a value written from outside the composables
 * triggers recomposition of every function that reads it.
 */
class SpeedTestActivity : BaseActivity() {
    val logTag = "SpeedTestActivity"

    @JvmField
    val running = mutableStateOf(false)
    /**
     * Written through setShowPercent. While true, the left indicator shows the download animation
     * instead of the number, and the loss metric shows a random value.
     */
    val showPercent = mutableStateOf(false)
    /**
     * Becomes the key of the effect that runs downloadSpeedTest when it turns true. While true, it
     * also keeps the screen on the live view even if testFinished is already set.
     */
    @JvmField
    val uploading = mutableStateOf(false)
    /**
     * Together with a false uploading, switches the screen from the live view to the summary. It
     * also decides which analytics event onFinish logs.
     */
    @JvmField
    val testFinished = mutableStateOf(false)
    /**
     * Sample whose delayMs feeds the ping and the derived jitter figures. When it is null, both
     * show 0.
     */
    val pingResult = mutableStateOf<SpeedSample?>(null)
    /**
     * Sample whose totalBytes gives the upload figure shown once the test is finished.
     */
    val transferStats = mutableStateOf<SpeedSample?>(null)
    /**
     * Value shown by the gauge needle and in the summary's third card. It is clamped to 0..500
     * only for the gauge.
     */
    @JvmField
    val currentSpeed = mutableFloatStateOf(0f)
    /**
     * Download speed in Mbps. It drives the rating band, the badge text and offset, SpeedRatingBar
     * and the live left indicator.
     */
    @JvmField
    val downloadSpeed = mutableFloatStateOf(0f)
    val peakSpeed = mutableFloatStateOf(0f)
    /**
     * Shown with two decimals and a percent sign in the summary's third card of the second row,
     * for example 0.5 becomes "0.50%".
     */
    @JvmField
    val progressPercent = mutableFloatStateOf(0f)
    /**
     * Text passed to the gauge as its label and shown in the first summary card.
     */
    val speedText = mutableStateOf("")
    /**
     * Passed to SpeedInfoCard. It reads "Unknown" until something writes a value.
     */
    val networkType = mutableStateOf("Unknown")
    val serverName = mutableStateOf("")
    val serverLocation = mutableStateOf("")
    /**
     * packetCount, hostName and portNumber are handed unchanged to ConnectionInfoRow at the bottom
     * of the summary.
     */
    val packetCount = mutableIntStateOf(0)
    val hostName = mutableStateOf("")
    val portNumber = mutableIntStateOf(0)

    /**
     * Entry point for the screen's composition. It wires the test effects, routes back presses to
     * onFinish and picks the live or summary layout from the state fields.
     */
    @Composable
    override fun setComposeContent() {
        // Reading running here makes the effect below key on its current value. A change from
        // false to true, or back, cancels the previous effect coroutine and calls startSpeedTest
        // again. The call also runs once on first composition.
        val isRunning = isRunning()
        LaunchedEffect(isRunning) {
            startSpeedTest(this@SpeedTestActivity)
        }
        // The effect keyed on this value runs downloadSpeedTest only on a transition to true. A
        // transition to false relaunches the effect but does nothing.
        val isUploading = uploading.value
        LaunchedEffect(isUploading) {
            if (isUploading) downloadSpeedTest(this@SpeedTestActivity)
        }
        // Keyed on Unit, so SpeedTestShowJob runs once per entry into composition. The cast lets
        // the job be invoked as a suspend block in the effect's own scope, which cancels it when
        // the screen leaves composition.
        LaunchedEffect(Unit) {
            (SpeedTestShowJob(2, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        // Intercepts every back press, so the system never closes the activity directly. onFinish
        // logs the analytics event first and then calls finish.
        BackHandler(true, ::onFinish)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // Header pinned to the top center. Its back action goes through the same onFinish path
            // as the system back press.
            SectionHeader(
                Modifier.align(Alignment.TopCenter),
                stringResource(2131689972),
                Color(0xFF23345D),
                2131558408,
                onBack = { onFinish() }
            )
            // The 44dp top padding keeps the content below the header drawn in the same Box.
            Column(modifier = Modifier.fillMaxSize().padding(top = 44.dp)) {
                // Both flags are needed. While uploading is still true, the live view stays on
                // screen even after testFinished is set.
                if (testFinished.value && !uploading.value) {
                    // Keyed on Unit inside this branch, so SpeedTestResultJob starts when the
                    // summary first appears. It starts again only if the branch leaves composition
                    // and comes back.
                    LaunchedEffect(Unit) {
                        (SpeedTestResultJob(this@SpeedTestActivity, null) as suspend CoroutineScope.() -> Unit)(this)
                    }
                    drawSpeedSummary()
                } else {
                    LaunchedEffect(Unit) {
                    }
                    // Live view, also shown before any test has run, when both flags are false.
                    drawResultsSection()
                }
            }
        }
    }

    /**
     * Bottom control of the live view. It shows a fixed label while the test runs, and the pulsing
     * start button otherwise.
     */
    @Composable
    fun drawTestingLabel() {
        val isRunning = isRunning()
        if (isRunning) {
            // Fixed 58dp height with 40dp side padding, so the label box keeps the same size as
            // the start button it replaces.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .padding(horizontal = 40.dp)
                    .background(Color(0xFFB4C8FC), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Single line, so a long translation is cut off rather than growing the 58dp box.
                Text(
                    text = stringResource(2131689997),
                    color = Color(0xFFFFFFFF),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 21.09.sp,
                    maxLines = 1
                )
            }
        } else {
            drawLoadingAnimation()
        }
    }

    /**
     * Draws the dial for currentSpeed on a fixed 0..500 Mbps scale with twelve major ticks.
     */
    @Composable
    fun drawSpeedGauge() {
        val configuration = LocalConfiguration.current
        val screenWidthDp = configuration.screenWidthDp
        val gaugeStart = remember { mutableFloatStateOf(0f) }
        // Remembered across recompositions. tickLength sets the major tick length passed to
        // TickStyle.
        val gaugeSize = remember { mutableFloatStateOf(350f) }
        val tickLength = remember { mutableFloatStateOf(60f) }
        // Clamped to the same 0f..500f range given to SpeedScale, so the needle stays on the dial;
        // for example 620 Mbps is drawn at 500.
        val clampedSpeed = currentSpeed.floatValue.coerceIn(0f, 500f)
        val networkText = speedText.value

        // Arguments are positional, so their order must match SpeedGauge's parameter list;
        // reordering the colors or nulls changes which element gets which value.
        SpeedGauge(
            clampedSpeed,
            Modifier.padding(10.dp),
            "Mbps",
            networkText,
            null,
            0f,
            0f,
            SpeedScale(0f..500f),
            TickStyle(0f, MajorTicks(12, tickLength.floatValue), MinorTicks(10f)),
            Color(0x00000000),
            Color(0xFF23345D),
            Color(0xFF4375F8),
            Color(0xFF23345D),
            NeedleColors(Color(0xFF23345D), Color(0xFF23345D)),
            ArcColors(Color(0xFFEFF7FF), Color(0xFF4375F8)),
            LabelColors(Color.Unspecified, Color.Transparent, Color(0xFF9DA9BD)),
            null,
            null
        )
    }

    /**
     * One icon, label and value triple in the metric row of the live view. Both texts are single
     * line with the same size and line height, so the three rows line up.
     */
    @Composable
    fun drawMetricRow(iconRes: Int, label: String, value: String) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon drawn at a fixed 17dp, with 5dp gaps to the label and then to the value.
            ResImage(iconRes, null, Modifier.size(17.dp))
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = label,
                color = Color(0xFF9DA9BD),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 16.75.sp,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = value,
                color = Color(0xFF23345D),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 16.75.sp,
                maxLines = 1
            )
        }
    }

    /**
     * Live view layout from top to bottom: transfer indicators, the ping, jitter and loss row, the
     * gauge, then the testing label or start button.
     */
    @Composable
    fun drawResultsSection() {
        Spacer(modifier = Modifier.height(24.dp))
        drawTransferIndicators()
        Spacer(modifier = Modifier.height(33.dp))
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val pingLabel = stringResource(2131689919)
            // Outside a running test this shows "0ms" even when an old sample is kept. While
            // running, a null sample also gives "0ms".
            val pingDisplay = if (isRunning()) {
                "${pingResult.value?.delayMs ?: 0}ms"
            } else "0ms"
            drawMetricRow(2131165493, pingLabel, pingDisplay)

            val jitterLabel = stringResource(2131689722)
            // Jitter is derived as one fifth of the sample's delay, for example a delayMs of 45
            // gives "9.00ms". No sample gives "0.00ms".
            val jitterDisplay = if (isRunning()) {
                val sample = pingResult.value
                String.format("%.2f", if (sample != null) sample.delayMs * 0.2f else 0f) + "ms"
            } else "0ms"
            drawMetricRow(2131165462, jitterLabel, jitterDisplay)

            val lossLabel = stringResource(2131689736)
            // While showPercent is true, nextInt(0, 2) yields 0 or 1, so the text is "0%" or "1%".
            // It is redrawn on each recomposition of this row, so the value can change between
            // frames.
            val lossDisplay = if (showPercent.value) {
                "${Random.nextInt(0, 2)}%"
            } else "0%"
            drawMetricRow(2131165464, lossLabel, lossDisplay)
        }
        // The gauge reads currentSpeed and speedText, so speed updates recompose it with the other
        // readers of those states.
        drawSpeedGauge()
        Spacer(modifier = Modifier.height(40.dp))
        drawTestingLabel()
    }

    /**
     * Rounded card with a caption over a larger, medium-weight value. The caller's modifier comes
     * first, so a weight(1f) from a Row caller sizes the slot and fillMaxWidth fills it.
     */
    @Composable
    fun drawLabeledValue(
        label: String,
        value: AnnotatedString,
        valueColor: Color,
        modifier: Modifier
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color(0xFFEFF7FF), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.wrapContentSize().padding(top = 10.dp, bottom = 14.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = label,
                    color = Color(0xFF58687F),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.75.sp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The value is an AnnotatedString, so callers can shrink a unit suffix with a span
                // while the number keeps the 18sp size.
                Text(
                    text = value,
                    color = valueColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 21.09.sp,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * Summary after the test. It shows a rating and a banded speed bar, then metric cards, an
     * action button and detail rows, all in a vertical scroll.
     */
    @Composable
    fun drawSpeedSummary() {
        // SpeedTestTimeSaver runs once when the summary first composes, in the effect's scope.
        LaunchedEffect(Unit) {
            (SpeedTestTimeSaver(2, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        // Width in pixels of the badge track, written by onSizeChanged. It is 0 on the first
        // frame, so the badge starts at offset 0 until the track is measured.
        val barWidth = remember { mutableIntStateOf(0) }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(38.dp))
            val speed = downloadSpeed
            // The order of the checks forms the bands: 50 and below, below 100, below 300, and
            // everything else. For example 50 falls in the first band, 100 in the third and 300 in
            // the fourth.
            val rating = when {
                speed.floatValue <= 50f -> stringResource(2131689967)
                speed.floatValue < 100f -> stringResource(2131689551)
                speed.floatValue < 300f -> stringResource(2131689679)
                else -> stringResource(2131690023)
            }
            // Same thresholds as the rating text, so the color always matches the chosen text;
            // changing one band edge means changing all four whens and the offset below.
            val ratingColor = when {
                speed.floatValue <= 50f -> Color(0xFFFE0104)
                speed.floatValue < 100f -> Color(0xFFFF8800)
                speed.floatValue < 300f -> Color(0xFFFFD620)
                else -> Color(0xFF25CD5A)
            }
            Text(
                text = rating,
                modifier = Modifier.fillMaxWidth(),
                color = ratingColor,
                fontSize = 34.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 39.84.sp,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(38.dp))
            ResImage(
                2131558449,
                null,
                Modifier.wrapContentSize().align(Alignment.CenterHorizontally)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFEFF7FF), RoundedCornerShape(26.dp))
                    .height(100.dp)
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp)) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onSizeChanged { barWidth.intValue = it.width }
                    ) {
                        // The speed badge moves along the bar in quarter steps by rating band
                        val step = barWidth.intValue / 4f
                        // Declared as Number because the first branch is the Int 0 and the others
                        // are Floats. For example, a 800px track gives a step of 200, so 150 Mbps
                        // moves the badge 400px; toInt truncates fractions.
                        val indicatorOffset: Number = when {
                            speed.floatValue <= 50f -> 0
                            speed.floatValue < 100f -> step
                            speed.floatValue < 300f -> 2 * step
                            else -> 3 * step
                        }
                        // The offset is applied in the layout phase through the lambda form, so a
                        // new width or speed moves the badge without changing its measured size.
                        Box(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(30.dp)
                                .offset { IntOffset(indicatorOffset.toInt(), 0) }
                                .background(Color(0xFF23345D), RoundedCornerShape(26.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = buildAnnotatedString {
                                    // Number with two decimals, then a smaller unit span, for
                                    // example 87.456 becomes "87.46" followed by a 10sp "Mbps".
                                    append(String.format("%.2f", speed.floatValue))
                                    withStyle(SpanStyle(fontSize = 10.sp)) {
                                        append("Mbps")
                                    }
                                },
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                lineHeight = 16.75.sp,
                                maxLines = 1
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    // Bar under the badge, drawn from the same downloadSpeed value as the rating
                    // and offset.
                    SpeedRatingBar(speed.floatValue)
                    // Four labels of equal weight split the width into quarters, matching the
                    // quarter steps used for the badge offset.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(start = 18.dp, end = 5.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The four band labels use the same string resources and colors as the
                        // rating when, in the same order.
                        Text(
                            text = stringResource(2131689967),
                            modifier = Modifier.weight(1f),
                            color = Color(0xFFFE0104),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 16.41.sp,
                            maxLines = 1
                        )
                        Text(
                            text = stringResource(2131689551),
                            modifier = Modifier.weight(1f),
                            color = Color(0xFFFF8800),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 16.41.sp,
                            maxLines = 1
                        )
                        Text(
                            text = stringResource(2131689679),
                            modifier = Modifier.weight(1f),
                            color = Color(0xFFFFD620),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 16.41.sp,
                            maxLines = 1
                        )
                        Text(
                            text = stringResource(2131690023),
                            modifier = Modifier.weight(1f),
                            color = Color(0xFF25CD5A),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 16.41.sp,
                            maxLines = 1
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // First row of cards: speedText, the download speed and currentSpeed, each given
                // equal width through weight(1f).
                drawLabeledValue(
                    stringResource(2131689861),
                    buildAnnotatedString { append(speedText.value) },
                    Color(0xFF23345D),
                    Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(9.dp))
                drawLabeledValue(
                    stringResource(2131689640),
                    buildAnnotatedString {
                        append(String.format("%.2f", speed.floatValue))
                        withStyle(SpanStyle(fontSize = 12.sp)) {
                            append("Mbps")
                        }
                    },
                    Color(0xFF4375F8),
                    Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(9.dp))
                drawLabeledValue(
                    stringResource(2131690019),
                    buildAnnotatedString {
                        // The third card reads currentSpeed, not downloadSpeed, so it shows the
                        // last value written there.
                        append(String.format("%.2f", currentSpeed.floatValue))
                        withStyle(SpanStyle(fontSize = 12.sp)) {
                            append("Mbps")
                        }
                    },
                    Color(0xFF4375F8),
                    Modifier.weight(1f)
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In the summary, ping is shown whether or not the test is running, with 0 when no
                // sample exists.
                drawLabeledValue(
                    stringResource(2131689919),
                    buildAnnotatedString { append("${pingResult.value?.delayMs ?: 0}ms") },
                    Color(0xFF23345D),
                    Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(9.dp))
                val sample = pingResult.value
                drawLabeledValue(
                    stringResource(2131689722),
                    buildAnnotatedString {
                        // Same one-fifth derivation as the live jitter: a delay of 30 gives
                        // "6.00ms".
                        append(String.format("%.2f", if (sample != null) sample.delayMs * 0.2f else 0f) + "ms")
                    },
                    Color(0xFF23345D),
                    Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(9.dp))
                drawLabeledValue(
                    stringResource(2131689736),
                    buildAnnotatedString {
                        // Reuses the string resource of lossLabel from the live view, but the
                        // value comes from progressPercent.
                        append(String.format("%.2f", progressPercent.floatValue) + "%")
                    },
                    Color(0xFF23345D),
                    Modifier.weight(1f)
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(2131689996),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                color = Color(0xFF9DA9BD),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 16.75.sp
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Padding comes before the clickable modifier, so the 20dp side margins do not react
            // to taps. A tap runs SpeedTestActions with the argument 2, while the start button
            // uses 1.
            captionText(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .height(58.dp)
                    .debounceClickable { SpeedTestActions(this@SpeedTestActivity, 2).invoke() }
                    .background(
                        Brush.horizontalGradient(listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))),
                        RoundedCornerShape(16.dp)
                    ),
                stringResource(2131689935),
                Color.White
            )
            Spacer(modifier = Modifier.height(40.dp))
            // Download speed is formatted with two decimals and a bare "M" suffix, for example
            // 12.5 becomes "12.50M".
            SpeedInfoCard(
                String.format("%.2f", speed.floatValue) + "M",
                networkType.value,
                serverName.value,
                serverLocation.value
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Receives both downloadSpeed and currentSpeed to compare them.
            SpeedCompareRow(speed.floatValue, currentSpeed.floatValue)
            Spacer(modifier = Modifier.height(15.dp))
            ConnectionInfoRow(packetCount.intValue, hostName.value, portNumber.intValue)
            Spacer(modifier = Modifier.height(15.dp))
        }
    }

    /**
     * Two columns with a 65dp minimum height, so switching between icon, animation and number does
     * not make the row jump.
     */
    @Composable
    fun drawTransferIndicators() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 40.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.wrapContentSize().weight(1f).heightIn(min = 65.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(2131689642),
                    color = Color(0xFF23345D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.75.sp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The animation wins over the number whenever showPercent is true; only a running
                // test with showPercent false shows downloadSpeed.
                if (showPercent.value) {
                    // The composition is loaded from an asset and loops forever at its natural
                    // size until the branch changes.
                    LottieAnimation(
                        composition = rememberLottieComposition(LottieCompositionSpec.Asset("anim/speedDown.json")).value,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .align(Alignment.CenterHorizontally),
                        iterations = LottieConstants.IterateForever,
                        contentScale = ContentScale.None
                    )
                } else if (isRunning() && !showPercent.value) {
                    Text(
                        text = String.format("%.2f", downloadSpeed.floatValue),
                        color = Color(0xFF4375F8),
                        fontSize = 32.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 37.5.sp,
                        maxLines = 1
                    )
                } else {
                    // Idle state before or outside a test: a 5dp spacer and a 19dp icon.
                    Spacer(modifier = Modifier.height(5.dp))
                    ResImage(2131558446, null, Modifier.size(19.dp))
                }
            }
            Column(
                modifier = Modifier.wrapContentSize().weight(1f).heightIn(min = 65.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(2131690020),
                    color = Color(0xFF23345D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.75.sp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(10.dp))
                // testFinished is checked before uploading, so the computed figure replaces the
                // animation as soon as the test ends, even if uploading is still true.
                if (testFinished.value) {
                    // For example 7,500,000 bytes is 60,000,000 bits, which is 60 megabits, and
                    // dividing by 6 gives "10.00". With no stats, the 1-byte fallback rounds to
                    // "0.00".
                    val stats = transferStats.value
                    // Bytes over the six-second upload window, shown in Mbps
                    Text(
                        text = String.format("%.2f", ((stats?.totalBytes ?: 1L) * 8 / 1E06 / 6).toFloat()),
                        color = Color(0xFF4375F8),
                        fontSize = 32.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 37.5.sp,
                        maxLines = 1
                    )
                } else if (uploading.value) {
                    LottieAnimation(
                        composition = rememberLottieComposition(LottieCompositionSpec.Asset("anim/speedUpload.json")).value,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .align(Alignment.CenterHorizontally),
                        iterations = LottieConstants.IterateForever,
                        contentScale = ContentScale.None
                    )
                } else {
                    Spacer(modifier = Modifier.height(5.dp))
                    ResImage(2131558448, null, Modifier.size(19.dp))
                }
            }
        }
    }

    /**
     * Start button that pulses while the test is not running. Tapping it runs SpeedTestActions
     * with the argument 1.
     */
    @Composable
    fun drawLoadingAnimation() {
        val infiniteTransition = rememberInfiniteTransition()
        // Scale goes from 1 down to 0.9 over 1000ms and back in reverse, so one full pulse lasts
        // two seconds.
        val scale by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.9f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            )
        )
        // graphicsLayer scales only the drawn layer, so the pulse does not change the 58dp space
        // the button takes in the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .padding(horizontal = 20.dp)
                .graphicsLayer(scaleX = scale, scaleY = scale)
                .debounceClickable { SpeedTestActions(this@SpeedTestActivity, 1).invoke() }
                .background(
                    Brush.horizontalGradient(listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))),
                    RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(2131689973),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Reads the state value, so any composable calling this is subscribed to changes of running.
     */
    fun isRunning(): Boolean = running.value

    /**
     * Shared exit path for the system back press and the header back action.
     */
    fun onFinish() {
        val isFinished = testFinished.value
        // The event name depends on whether the summary was reached, so leaving from the result
        // screen and from the live test are counted apart.
        if (isFinished) {
            AnalyticsUtils.analyticsInstance.logEvent("function_speedtest_result_click") { }
        } else {
            AnalyticsUtils.analyticsInstance.logEvent("function_speedtest_click") { }
        }
        // Called after the analytics call in both branches, so the screen closes whichever event
        // was logged.
        finish()
    }

    /**
     * Lets code outside the composables toggle the download animation and the loss value through
     * the state holder.
     */
    fun setShowPercent(show: Boolean) { showPercent.value = show }

    /** The best sample of the download measurement: its delay is the ping shown. */
    val downloadSample get() = pingResult

    /**
     * Shared values for the test that do not depend on an activity instance.
     */
    companion object {
        const val DEFAULT_COUNT = 0

        /**
         * The file the download test fetches. The system property speedtest.url replaces it, so
         * runs and tests can point the test at a local server.
         */
        val downloadUrl: String
            get() = System.getProperty("speedtest.url")
                ?: "https://speed.cloudflare.com/__down?during=download&bytes=10485760"
    }
}
