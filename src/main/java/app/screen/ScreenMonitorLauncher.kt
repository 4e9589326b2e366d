/*
 * Runs monitorScreenState on the main dispatcher, without redispatching when already on it. Block
 * runs are launched in the caller's scope, and the call suspends until cancelled.
 */
package app.screen

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.launchScreenMonitor(
    context: Context,
    block: suspend CoroutineScope.() -> Unit
): Nothing {
    val monitorScope = this
    withContext(Dispatchers.Main.immediate) {
        monitorScreenState(
            context = context,
            scope = monitorScope,
            block = block
        )
    }
}
