/*
 * Runs two tweens one after the other and only then hands the item to the callback, so the
 * callback never fires before both animations finish.
 */
package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.bean.CleanerItem

suspend fun animationSequence(
    first: Animatable<Float, AnimationVector1D>,
    second: Animatable<Float, AnimationVector1D>,
    callback: (CleanerItem) -> Unit,
    argument: CleanerItem
) {
    // Moves to -300 over 200 ms; the second animatable does not start until this completes.
    first.animateTo(
        targetValue = -300f,
        animationSpec = tween(
            durationMillis = 200
        )
    )
    second.animateTo(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 100
        )
    )
    // Not reached if either animateTo is cancelled, because it throws and ends the coroutine.
    callback(argument)
}
