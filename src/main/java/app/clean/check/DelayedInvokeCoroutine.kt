/*
 * Animates to zero linearly over five seconds, and onDone runs only after that animation completes
 * without cancellation.
 */
package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun delayedInvoke(
    animatable: Animatable<Float, AnimationVector1D>,
    onDone: () -> Unit
) {
    animatable.animateTo(0f, tween(durationMillis = 5000, easing = LinearEasing))
    onDone()
}
