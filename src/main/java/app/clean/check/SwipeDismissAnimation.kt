package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.bean.CleanerItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A notification row let go past the dismiss threshold slides out and fades (visibility runs from
 * 1 to 0), then onDismiss takes the item.
 */
class SwipeDismissAnimation(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val visibility: Animatable<Float, AnimationVector1D>,
    private val onDismiss: (CleanerItem) -> Unit,
    private val item: CleanerItem,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        offset.animateTo(-1000f)
        visibility.animateTo(0f)
        onDismiss(item)
    }
}
