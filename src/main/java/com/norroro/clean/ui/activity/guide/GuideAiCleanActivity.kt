/*
 * Builds a Compose guide screen with a circular usage gauge, a percentage, a byte count, a title
 * and a tip, plus a cancel link and a bottom action button. setComposeContent creates the shared
 * state: a battery-optimization flag, a permission requester and a BackoffConfig holder. It starts
 * AiCleanGuideLoader once with that holder, and the gauge and drawProgress both read
 * statePress.value. The button hands the flag and requester to requestPermission, which passes
 * them to ClickAction, while both the cancel link and back go through the activity's back
 * dispatcher.
 */
package com.norroro.clean.ui.activity.guide

import app.ui.compose.rememberPermissionRequester
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import app.storage.BackoffConfig
import app.analytics2.formatBytesText
import java.util.Locale
import app.clean.check.PermissionUtils
import app.clean.task.ClickAction
import permission.PermissionRequester
import widget.CircleProgress

class GuideAiCleanActivity : BaseActivity() {

    @Composable
    override fun setComposeContent() {
        // The requester is remembered for this composition and is only used by the bottom button,
        // where it goes through requestPermission into ClickAction.
        val ad = rememberPermissionRequester()

        // The flag is read once, when the screen first composes, because remember has no keys.
        // Later recompositions keep whatever value the holder has, even if the system setting
        // changes.
        val state = remember { mutableStateOf(PermissionUtils.isIgnoringBatteryOptimizations2(this)) }
        // Keying remember on the activity keeps the same lambda instance across recompositions.
        val backPress = remember(this) {{ onBackPressedDispatcher.onBackPressed() }}
        // With enabled set to false this handler never intercepts back, so a back press gets the
        // dispatcher's normal handling.
        BackHandler(enabled = false, onBack = backPress)
        // This starting value is what the gauge and texts show until statePress.value is replaced.
        // Any write to it recomposes both readers.
        val statePress = remember { mutableStateOf(BackoffConfig(1L, 0L, 1L)) }

        // A Unit key runs the effect once per entry into composition, not on every recomposition.
        // The loader gets the same holder the UI reads, so anything it writes into statePress
        // redraws the gauge.
        LaunchedEffect(Unit) {
            AiCleanGuideLoader(this@GuideAiCleanActivity, statePress).load()
        }

        // Box draws its children in the order they are declared, so the cancel text and button sit
        // beneath the Column that follows.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.systemBars.asPaddingValues())
                .padding(horizontal = 20.dp)
        ) {
            // Tapping the cancel text goes through the same dispatcher as backPress, so it behaves
            // exactly like the system back gesture.
            Text(
                text = stringResource(R.string.cancel).uppercase(Locale.ROOT),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp)
                    .clickable { onBackPressedDispatcher.onBackPressed() },
                color = Color(0xFF9DA9BD),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )

            // Bottom action button
            GuideButton(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(4.46f)
                    .align(Alignment.BottomCenter),
                stringResource(R.string.optimization).uppercase(Locale.ROOT),
                { requestPermission(state, ad) }
            )

            // The fixed spacers give vertical positions rather than weights, so on short screens
            // the content can run into the bottom button.
            Column(modifier = Modifier.fillMaxSize()) {
                Spacer(modifier = Modifier.height(64.dp))
                Text(
                    text = stringResource(R.string.ai_clean_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF23345D),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(modifier = Modifier.height(40.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // size comes before padding, so the 20dp start padding is taken out of the
                    // 155dp width, leaving 135dp for the children.
                    Box(
                        modifier = Modifier
                            .size(155.dp, 226.dp)
                            .padding(start = 20.dp)
                    ) {
                        // The fraction is computed in float. For example, used 30 and total 120
                        // gives 3000 / 120 = 25, then / 100 = 0.25. A zero total gives an infinite
                        // or NaN value rather than an exception.
                        CircleProgress(
                            155.dp,
                            226.dp,
                            statePress.value.used * 100f / statePress.value.total / 100,
                            15.dp,
                            Color(0xFFE7F1FF),
                            Color(0xFF4375F8)
                        )
                        // The composition loads asynchronously from assets, so value is null at
                        // first and nothing is drawn until parsing finishes.
                        LottieAnimation(
                            composition = rememberLottieComposition(LottieCompositionSpec.Asset("anim/homeNpc.json")).value,
                            modifier = Modifier
                                .size(117.dp, 175.dp)
                                .align(Alignment.Center),
                            iterations = LottieConstants.IterateForever,
                            contentScale = ContentScale.Crop
                        )
                    }
                    Spacer(modifier = Modifier.width(30.dp))
                    // statePress.value is read here, during this composition, so drawProgress is
                    // called again whenever the holder gets a new config.
                    drawProgress(state = statePress.value)
                }
                Spacer(modifier = Modifier.height(40.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .background(Color(0xFFEDF5FF), RoundedCornerShape(16)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.ai_clean_tip),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 15.dp),
                        color = Color(0xFF9DA9BD),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }

    @Composable
    fun drawProgress(state: BackoffConfig) {
        // The percent is a plain ratio times 100 with no clamping. For example, used 3 and total 4
        // gives 75, and used above total gives a value over 100.
        val percent = state.used * 100 / state.total
        Column {
            // Only a percent strictly above 70 uses the red colour, so 70 itself still shows blue.
            Text(
                text = "$percent%",
                color = Color(if (percent > 70) 0xFFFF6565 else 0xFF4375F8),
                fontSize = 52.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(0.dp))
            Text(
                text = stringResource(R.string.optimization_progress),
                color = Color(0xFF58687F),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.height(28.dp))
            // The size field is shown through formatBytesText, not as a percentage, so it is
            // independent of used and total.
            Text(
                text = state.size.formatBytesText(),
                color = Color(0xFF23345D),
                fontSize = 32.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(0.dp))
            Text(
                text = stringResource(R.string.managed),
                color = Color(0xFF58687F),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }

    /** The bottom button: ClickAction kind 1 (the clean screen with storage access, else AiCleanGuideSkipper asks first). */
    fun requestPermission(state: MutableState<Boolean>, ad: PermissionRequester) {
        // The live MutableState is passed through rather than its current Boolean, so ClickAction
        // can both read and write the same flag the screen created.
        ClickAction(this as Any, state, ad, 1).invoke()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
