/*
 * Animates the given progress value from wherever it stands to 1.0 over five seconds at constant
 * speed, suspending until it ends or is cancelled.
 */
package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing

internal suspend fun progressCoroutine(progressAnimator: Animatable<Float, AnimationVector1D>) {
    progressAnimator.animateTo(1.0f, tween(durationMillis = 5000, easing = LinearEasing))
}
