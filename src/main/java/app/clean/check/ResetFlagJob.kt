/*
 * Turns a true flag back to false after 500 ms, and returns at once when the flag is already
 * false.
 */
package app.clean.check

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

@Suppress("ktlint:standard:function-naming", "ktlint:standard:function-signature")
internal suspend fun ResetFlagJob(triggerState: MutableState<Boolean>) {
    if (!triggerState.value) return
    delay(500)
    triggerState.value = false
}
