/*
 * Suspends until the float animatable has moved to zero over a 300 ms tween, then returns.
 */
package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animationCoroutine(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 300
        )
    )
}
