package app.clean.ui

import android.content.Context
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clean.check.PermissionUtils
import app.clean.tabs.FilesTabLauncher
import app.ui.compose.ComposeNotifyScreen
import app.ui.compose.rememberAdState
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity

@Composable
fun cleanResultHeader(
    context: Context,
    modifier: Modifier,
    percentageFreed: Int
) {
    // This cast throws unless the header is hosted inside a BaseActivity.
    val activity = LocalContext.current as BaseActivity
    val adState = rememberAdState()
    // This is read once on first composition and kept across recompositions.
    var hasPermission by remember { mutableStateOf(PermissionUtils.hasStoragePermission(context)) }
    
    // The scale goes 1.0 → 1.2 in 1000 ms and back, so one pulse takes 2 s. It scales the whole
    // box, text included.
    val iconScale by rememberInfiniteTransition().animateFloat(
        initialValue = 1f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        )
    )
    
    // Pulsing header; a click opens the Files tab when storage permission is not granted
    val clickableModifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 36.dp)
        .graphicsLayer(scaleX = iconScale, scaleY = iconScale)
        .clickable {
            // Taps do nothing once storage permission is held.
            if (!hasPermission) {
                // With no ad state, the tap skips the dialog and launches directly with null.
                if (adState != null && !adState.rewardedAdWatched) {
                    // Show rewarded ad dialog if ad is loaded and not watched yet
                    adState.showRewardedDialog = true
                } else {
                    // Normal navigation if no ad or ad already watched
                    FilesTabLauncher.launch(context, activity, adState)
                }
            }
        }
    
    Box(
        modifier = clickableModifier,
        contentAlignment = Alignment.Center
    ) {
        ComposeNotifyScreen(
            drawableRes = if (percentageFreed >= 80) {
                // A missing "lastCleanResultTime" reads as -1, so the gap is always at least a day
                // and a first run gets the pro icon. One day is 24*60*60*1000 = 86,400,000 ms.
                val lastCleanTime = CleanApplication.prefs.getLong("lastCleanResultTime", -1L)
                val oneDayInMillis = 24 * 60 * 60 * 1000L
                if (System.currentTimeMillis() - lastCleanTime >= oneDayInMillis) {
                    R.drawable.ic_pro_notificatin  // Icon once 24 hours have passed since the last clean
                } else {
                    R.drawable.ic_notification_badge  // Icon within 24 hours of the last clean
                }
            } else {
                R.drawable.ic_notification_badge
            },
            contentDescription = null,
            modifier = Modifier,
            contentScale = A0.i_2.f
        )
        
        // The 60 dp start padding below applies under the same ≥80 condition, leaving room beside
        // the larger icon.
        Text(
            text = if (percentageFreed >= 80) {
                // This repeats the icon's check, so the heading and icon agree as long as both
                // conditions stay the same.
                val lastCleanTime = CleanApplication.prefs.getLong("lastCleanResultTime", -1L)
                val oneDayInMillis = 24 * 60 * 60 * 1000L
                if (System.currentTimeMillis() - lastCleanTime >= oneDayInMillis) {
                    stringResource(R.string.amazing_results)
                } else {
                    stringResource(R.string.perfect_result)
                }
            } else {
                stringResource(R.string.perfect_result)
            },
            fontSize = 20.sp,
            color = Color.White,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth()
                .padding(
                    start = if (percentageFreed >= 80) 60.dp else 40.dp,
                    end = 52.dp,
                    bottom = 18.dp
                )
        )
    }
}

/**
 * Bold, centred 18 sp caption spanning the full width.
 */
@Composable
fun captionText(
    modifier: Modifier,
    text: String,
    textColor: Color
) {
    Box(
        modifier = C.b_2.j(modifier.fillMaxWidth()),
        contentAlignment = Alignment.Center
    ) {
        // Main text only
        Text(
            text = text,
            fontSize = 18.sp,
            color = textColor,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
    }
}
