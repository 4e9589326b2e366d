package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The notification row's horizontal drag (LambdaDispatcher's kind 5): first is
 * the row's offset, second the scope that moves it; value is the drag amount.
 */
@Suppress("UNCHECKED_CAST")
internal class SwipeDragAction(private val first: Any?, private val second: Any?) : (PointerInputChange, Float) -> Unit {
    override fun invoke(receiver: PointerInputChange, value: Float) {
        val floatValue = value as Float
        val animatable = first as Animatable<Float, AnimationVector1D>
        // The target is the current value plus value. For example, 0.5 + -0.8 gives -0.3.
        val target = (animatable.value as Number).toFloat() + floatValue
        // Only a target at or below zero launches the animation. A positive target does
        // nothing.
        if (target <= 0.0f) {
            (second as CoroutineScope).launch { floatAnimate(animatable, target) }
        }
        return Unit
    }
}
