/*
 * Suspends the calling coroutine while the given Animatable moves at a constant speed to its end
 * value. The duration is fixed, so starting from 0.5 still takes the full time to cover the
 * remaining half.
 */
package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class ProgressFlowCollector(private val animatable: Animatable<Float, AnimationVector1D>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runs up to 1f over 20 seconds
        animatable.animateTo(1.0f, tween(20000, easing = LinearEasing))
    }
}
