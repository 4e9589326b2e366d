package app.clean.check

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.bean.CleanerItem
import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputScope.flowCollection(
    animatable: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    secondAnimatable: Animatable<Float, AnimationVector1D>,
    callback: (CleanerItem) -> Unit,
    argument: CleanerItem
) {
    // Suspends while pointer input is active. Both handlers share the first animatable and the
    // scope; only the drag-end handler gets the second animatable, callback and argument.
    detectHorizontalDragGestures(
        onDragEnd = SwipeDismissAction(
            animatable,
            scope,
            secondAnimatable,
            callback,
            argument
        ),
        onHorizontalDrag = SwipeDragAction(animatable, scope)
    )
}
