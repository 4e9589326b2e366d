package app.guide

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import app.analytics2.AnalyticsUtils
import app.clean.task.AnalyticsLambda
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The device guide's scan screen is shown: function_scanning_show with the GuideType A/B group. */
class GuideDeviceAbTestReporter(
    @Suppress("UNUSED_PARAMETER") activity: GuideDeviceActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsUtils.logEvent("function_scanning_show") { AnalyticsLambda(28)(this) }
    }
}

/** Runs the scan animation from 0 to 1 over three seconds, then calls onFinish. */
class GuideDeviceScanProgressEffect(
    @Suppress("UNUSED_PARAMETER") activity: GuideDeviceActivity,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val onFinish: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        progress.animateTo(1f, tween(3000))
        onFinish()
    }
}

/** The device cards are shown (the scan is over): new_guide2_show. */
class GuideDeviceIdleEffect(
    @Suppress("UNUSED_PARAMETER") activity: GuideDeviceActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsUtils.logEvent("new_guide2_show")
    }
}

/** Counts the seconds the card page has been shown, while it is composed. */
class GuideDeviceStateObserver(
    @Suppress("UNUSED_PARAMETER") activity: GuideDeviceActivity,
    private val counter: MutableIntState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(1000)
            counter.intValue++
        }
    }
}
