package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * onFinished runs only after the full 3000 ms animation; if the coroutine is cancelled, animateTo
 * throws and onFinished is skipped.
 */
suspend fun delayedFloatUpdate(animatable: Animatable<Float, AnimationVector1D>, startValue: Int, onFinished: () -> Unit) {
    val startFloat = startValue.toFloat()
    val spec = tween<Float>(durationMillis = 3000)
    animatable.animateTo(startFloat, spec)
    onFinished()
}
