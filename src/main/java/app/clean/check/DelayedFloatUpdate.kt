/*
 * Animates a float Animatable to a whole-number target over a fixed 3000 ms tween and then runs a
 * callback. The class passes the same call to a coroutine launcher as a suspend block.
 */
package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun delayedFloatUpdate(animatable: Animatable<Float, AnimationVector1D>, startValue: Int, onFinished: () -> Unit) {
    val startFloat = startValue.toFloat()
    val spec = tween<Float>(durationMillis = 3000)
    // animateTo suspends until the animation ends, so onFinished is not reached when the animation
    // is cancelled or interrupted.
    animatable.animateTo(startFloat, spec)
    onFinished()
}

/** [delayedFloatUpdate] as the block that ScanLaunchTask launches. */
class DelayedFloatUpdate(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val startValue: Int,
    private val onFinished: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delayedFloatUpdate(animatable, startValue, onFinished)
    }
}
