/*
 * Jumps the animatable straight to the target value, stopping any animation running on it.
 */
package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun floatAnimate(animatable: Animatable<Float, AnimationVector1D>, target: Float) {
    animatable.snapTo(target)
}
