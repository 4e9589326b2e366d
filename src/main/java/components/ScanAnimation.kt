package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.clean.check.ScanningFunctionTask
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The scan screen shown while a feature "scans": the Lottie asset anim/[animation].json driven by
 * [progress] (0..1), then [text] (up to [maxLines] lines) and, when [showPercent], the percentage.
 * [tag] names the scan (the feature's event/ad placement name); [centerText] centres the text.
 */
@Composable
fun ScanAnimation(
    modifier: Modifier,
    progress: Float,
    animation: String?,
    text: String?,
    tag: String,
    showPercent: Boolean,
    fontSize: TextUnit = 16.sp,
    textColor: Color = Color(0xFF23345D),
    maxLines: Int = 2,
    centerText: Boolean = true,
    large: Boolean = false,
) {
    // With storage access, the scan is reported once and the paths it walks show below.
    val scanningPath = remember { mutableStateOf("") }
    LaunchedEffect(large) {
        (ScanningFunctionTask(large, false, tag, scanningPath, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    val composition = rememberLottieComposition(LottieCompositionSpec.Asset("anim/${animation ?: "appScan"}.json"))
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        LottieAnimation(composition.value, { progress }, Modifier.size(if (large) 300.dp else 220.dp))
        Spacer(Modifier.height(16.dp))
        if (text != null) {
            Text(
                text = text,
                color = textColor,
                fontSize = fontSize,
                maxLines = maxLines,
                textAlign = if (centerText) TextAlign.Center else TextAlign.Start
            )
        }
        if (scanningPath.value.isNotEmpty()) {
            Text(text = scanningPath.value.takeLast(35), color = Color(0xFF9DA9BD), fontSize = 12.sp, maxLines = 1)
        }
        if (showPercent) {
            Text(text = "${(progress * 100).toInt()}%", color = textColor, fontSize = fontSize)
        }
    }
}
