/*
 * Installs a tap detector on the pointer scope whose press handler hands each press to
 * ToggleActionJob, along with the clicked and pressed flags and the click callback.
 */
package app.clean.check

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

@Suppress("ktlint:standard:function-naming")
internal suspend fun PointerInputScope.CollectStateJob(
    onClick: () -> Unit,
    clickedState: MutableState<Boolean>,
    pressedState: MutableState<Boolean>,
) {
    detectTapGestures(
        onPress = { ToggleActionJob(this, clickedState, pressedState, onClick) },
    )
}
