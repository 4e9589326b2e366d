/*
 * Instantly sets the first animatable to 0 and the second to 1, with no animation between.
 */
package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun fadeSequence(
    first: Animatable<Float, AnimationVector1D>,
    second: Animatable<Float, AnimationVector1D>
) {
    first.snapTo(0f)
    second.snapTo(1f)
}
