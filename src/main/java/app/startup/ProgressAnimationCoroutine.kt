/*
 * Moves the splash progress bar linearly from its current value to 0.5 over 15 seconds;
 * SplashFlowCoroutine cancels it once the permission step ends.
 */
package app.startup

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun ProgressAnimationCoroutine(progressAnim: Animatable<Float, AnimationVector1D>) {
    progressAnim.animateTo(0.5f, tween(durationMillis = 15000, easing = LinearEasing))
}
