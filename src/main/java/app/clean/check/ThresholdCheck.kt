package app.clean.check

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * After 100 ms, reports whether progressState has reached 3 or more; for example, 2 gives false
 * and 3 gives true.
 */
suspend fun thresholdCheck(progressState: MutableIntState, onResult: (Boolean) -> Unit) {
    delay(100L)
    val result = progressState.intValue >= 3
    onResult(result)
}
