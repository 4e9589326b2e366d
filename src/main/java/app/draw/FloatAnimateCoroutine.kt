/*
 * Suspending callable that animates the held Float value to 0 with the given spec and resumes when
 * that animation stops.
 */
package app.draw

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

class FloatAnimateCoroutine(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val animationSpec: AnimationSpec<Float>
) {
    suspend operator fun invoke() {
        animatable.animateTo(0f, animationSpec)
    }
}
