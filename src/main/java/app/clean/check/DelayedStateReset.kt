/*
 * Waits delayUnits × 100 ms, so 5 gives 500 ms, then sets resultState to Dp(0f).
 */
package app.clean.check

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

suspend fun delayedStateReset(delayUnits: Int, resultState: MutableState<Any?>) {
    val delay = delayUnits * 100L
    kotlinx.coroutines.delay(delay)
    resultState.value = Dp(0f)
}
