/*
 * Handles one press. It ignores the press while the clicked flag is set; otherwise it marks the
 * element pressed until the pointer lifts or the gesture is cancelled.
 */
package app.clean.check

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

@Suppress("ktlint:standard:function-naming")
internal suspend fun ToggleActionJob(
    pressScope: PressGestureScope,
    clickedState: MutableState<Boolean>,
    pressedState: MutableState<Boolean>,
    onSuccess: () -> Unit,
) {
    if (clickedState.value) return

    pressedState.value = true

    val released = pressScope.tryAwaitRelease()

    pressedState.value = false

    // tryAwaitRelease is false for a cancelled gesture, so only a real release sets clicked and
    // calls onSuccess.
    if (released) {
        clickedState.value = true
        onSuccess()
    }
}
