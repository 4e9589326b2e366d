/*
 * Animates the given progress value linearly to 1 over ten seconds, suspending until it finishes
 * or is cancelled.
 */
package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun progressWait10s(progressAnim: Animatable<Float, *>) {
    progressAnim.animateTo(
        1f, tween(
            10000,
            easing = LinearEasing
        )
    )
}
