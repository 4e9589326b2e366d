/*
 * Pairs a result launcher with the channel its results arrive on. The mutex lets only one caller
 * at a time launch and wait for the result.
 */
package app.clean.check

import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

class LauncherChannelHelper(
    val launcher: ActivityResultLauncher<Any?>,
    val receiveChannel: ReceiveChannel<Any?>
) {
    // Only one launch may wait for a result at a time
    val mutex = Mutex()

    suspend fun launchAndAwait(input: Any?): Any? {
        mutex.lock()
        return try {
            coroutineScope {
                asyncLaunchRunner(this@LauncherChannelHelper, input)
            }
        } finally {
            // Runs in finally, so a cancelled or failed wait still releases the lock.
            mutex.unlock()
        }
    }
}
