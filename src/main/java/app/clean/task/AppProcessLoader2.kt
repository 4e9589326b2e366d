package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.lifecycle.withResumed
import app.ads.AdEventHandler
import app.ui.LayoutUtils.Companion.checkNetworkAndShowAd
import com.norroro.clean.ui.activity.AppProcessActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun CoroutineScope.loadAppProcesses(
    progressAnim: Animatable<Float, *>,
    activity: AppProcessActivity
) {
    // The bar gets 10 seconds, longer than the wait below, so it is normally still running
    // afterwards.
    val p = launch { progressWait10s(progressAnim) }
    delay(1000)
    // maxOf(6, 9) gives 9 seconds, more than the 3-second delay, so the wait is about 4 seconds in
    // all.
    withTimeoutOrNull(
        maxOf(
            6,
            10 - 1
        ).toDuration(DurationUnit.SECONDS)
    ) {
        delayCoroutine()
    }

    if (!p.isCompleted) {
        // Stop the slow progress animation and finish it quickly
        p.cancelAndJoin()
        // The finishing time scales with what is left, e.g. 0.75 leaves 250 ms.
        progressAnim.animateTo(
            1f, tween(
                (1000 * (1f - progressAnim.value)).roundToInt(),
                easing = LinearEasing
            )
        )
    }
    // The ad waits until the activity is resumed. The ad callback ends the scan (scanning = false,
    // as ActivityFlagSetter kind 0 does), so the result shows.
    activity.lifecycle.withResumed {
        checkNetworkAndShowAd(
            AdEventHandler.instance.getPlacement(activity, "inter").getAd(),
            activity,
            "DeviceStatus"
        ) {
            activity.isRunningState.value = false
        }
    }
}
