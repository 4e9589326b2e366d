/*
 * If the state is true, waits 500 ms and then inverts whatever value it holds at that moment; if
 * it is false, returns at once.
 */
package app.clean.check

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun toggleFlash(state: MutableState<Boolean>) {
    if (state.value) {
        delay(500)
        state.value = !state.value
    }
}
