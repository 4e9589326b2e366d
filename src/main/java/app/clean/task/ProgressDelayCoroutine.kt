/*
 * Drives the bar to full linearly over a fixed 10 seconds, so starting from 0.5 still takes the
 * whole 10 seconds.
 */
package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

// 进度延迟协程
suspend fun animateProgress(progress: Animatable<Float, AnimationVector1D>) {
    progress.animateTo(1.0f, tween(10000, easing = LinearEasing))
}
