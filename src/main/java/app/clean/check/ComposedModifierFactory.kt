/*
 * Builds one of three click modifiers chosen by kind: a clickable gated by a flag, a
 * press-to-shrink modifier, and a hidden five-tap trigger. The first two rely on ResetFlagJob to
 * clear their clicked flag 500 ms after it turns true.
 */
package app.clean.check

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext

internal class ComposedModifierFactory(
    private val onClick: () -> Unit,
    private val kind: Int,
) {

    @Composable
    operator fun invoke(
        modifier: Modifier,
    ): Modifier = when (kind) {
        0 -> {
            val isClicked = remember { mutableStateOf(false) }
            // The effect reruns whenever the flag changes, and only acts when it has become true.
            LaunchedEffect(isClicked.value) { ResetFlagJob(isClicked) }

            modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },

                indication = null,
                enabled = !isClicked.value,
                onClick = onClick,
            )
        }
        1 -> {
            // Set by ToggleActionJob while a finger is down; it drives the shrink to 0.9 over 100
            // ms.
            val isPressed = remember { mutableStateOf(false) }
            val scale = animateFloatAsState(
                targetValue = if (isPressed.value) 0.9f else 1f,
                animationSpec = tween(durationMillis = 100),
            ).value
            val clickedState = remember { mutableStateOf(false) }
            // While this stays true, ToggleActionJob ignores new presses, so taps within 500 ms of
            // a click are dropped.
            LaunchedEffect(clickedState.value) { ResetFlagJob(clickedState) }

            modifier
                .graphicsLayer(scaleX = scale, scaleY = scale)
                .pointerInput(Unit) { CollectStateJob(onClick, clickedState, isPressed) }
        }
        else -> {
            val context = LocalContext.current
            // Holds tap times as plain remembered data; the value 5 is only the initial capacity,
            // not a limit.
            val clickTimes = remember { ArrayDeque<Long>(5) }
            val clickCount = remember { mutableIntStateOf(0) }
            // Fires onClick once five taps have been collected.
            LaunchedEffect(clickCount.intValue) {
                // Taps at 0, 200, 400, 600 and 800 ms leave five entries, so the fifth tap fires
                // onClick and starts a fresh count.
                if (clickTimes.size >= 5) {
                    clickTimes.clear()
                    onClick()
                }
            }

            modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null, enabled = true,
                onClick = {
                    // Keep only the taps of the last second.
                    val now = System.currentTimeMillis()
                    while (clickTimes.isNotEmpty() && now - clickTimes.first() > 1000L) {
                        clickTimes.removeFirst()
                    }
                    clickTimes.addLast(now)
                    clickCount.intValue++
                },
            )
        }
    }
}
