/*
 * Suspends while the shared Animatable moves linearly to 1.0 over 12 seconds; starting from 0, it
 * reads 0.5 after 6 seconds.
 */
package app.startup

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

class PreloadRequester(
    private val manager: Animatable<Float, AnimationVector1D>
) {
    suspend fun preload() {
        manager.animateTo(
            1.0f,
            tween(12000, easing = LinearEasing)
        )
    }
}
