/*
 * Shows device-status progress while the first interstitial ad loads, then hands the ad to
 * `checkNetworkAndShowAd` with an `ActivityFlagSetter` callback. The animation and the ad load
 * share the `progress` Animatable, so a slow load can cut the animation short.
 */
package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.lifecycle.withResumed
import app.ads.AdEventHandler
import app.ui.LayoutUtils.Companion.checkNetworkAndShowAd
import com.norroro.clean.ui.activity.DevicesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds

// Waits at most six seconds; if the progress animation is still running it is cancelled
// and the remaining progress is animated to the end, then the interstitial is shown once resumed.
suspend fun CoroutineScope.DeviceStatusLoop(
    progress: Animatable<Float, AnimationVector1D>,
    activity: DevicesActivity,
) {
    // `UNDISPATCHED` starts the animation in the caller's thread, so it is already moving before
    // the load begins.
    val animJob = launch(start = CoroutineStart.UNDISPATCHED) {
        progress.progressAnimationCoroutine()
    }
    // After six seconds the load is dropped and null is returned. The result is ignored either
    // way.
    withTimeoutOrNull(6.seconds) {
        AdEventHandler.instance.getPlacement(activity, "inter").loadFirstCall()
    }
    if (!animJob.isCompleted) {
        animJob.cancelAndJoin()
        // The time left scales with the progress still missing. At 0.4 the bar gets (1 − 0.4) ×
        // 1000 = 600 ms to reach 1.
        val duration = ((1f - progress.value) * 1000).roundToInt()
        progress.animateTo(1f, tween(durationMillis = duration, easing = LinearEasing))
    }
    // Suspends until the lifecycle is at least RESUMED, so the ad is never shown to a paused
    // screen.
    activity.lifecycle.withResumed {
        checkNetworkAndShowAd(
            AdEventHandler.instance.getPlacement(activity, "inter").getAd(),
            activity,
            "DeviceStatus",
            ActivityFlagSetter(activity, 3) as (Boolean) -> Unit,
        )
    }
}
