/*
 * Animates the receiver from its current value to 1 at a constant rate over five seconds.
 */
package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

internal suspend fun Animatable<Float, *>.progressAnimationCoroutine() {
    animateTo(1f, tween(5_000, easing = LinearEasing))
}
