package view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.background.monitor.NotifyManager
import cleanservice.CleanCache
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Full-screen "cleaning notifications" animation over the notification cleaner. It plays
 * anim/notifyCleaning.json once with the number of notifications being cleared, empties the
 * cleaner's cache, refreshes the summary notification, then calls onEnd.
 */
@Composable
fun PkgProgressAnimation(count: Int, onEnd: () -> Unit) {
    val end = rememberUpdatedState(onEnd)
    val composition = rememberLottieComposition(LottieCompositionSpec.Asset("anim/notifyCleaning.json"))
    val progress = animateLottieCompositionAsState(composition.value)
    LaunchedEffect(Unit) {
        CleanCache.cache.clear()
        runCatching { NotifyManager.showCleanerNotification() }
    }
    // A composition that fails to load never plays, so the finish also runs on a missing asset.
    LaunchedEffect(progress.isAtEnd, composition.isFailure) {
        if (composition.isFailure || (progress.isAtEnd && progress.progress >= 1f)) end.value()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(10f)
            .background(Color(0xFF4375F8))
            .clickable(remember { MutableInteractionSource() }, null) { },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        LottieAnimation(composition.value, { progress.progress }, Modifier.size(260.dp))
        Text(text = "$count", color = Color.White, fontSize = 28.sp)
    }
}
