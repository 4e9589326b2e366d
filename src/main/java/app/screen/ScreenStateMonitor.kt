/*
 * Keeps block running only while the screen is interactive. monitorScreenState launches it once if
 * the screen is on, then registers a receiver that cancels it on screen off and relaunches it on
 * screen on or unlock. All runs share one job slot and one mutex, so only the latest launch is
 * tracked and a new run waits until the previous one releases the lock. The monitor suspends until
 * cancelled, then cancels the current run and unregisters the receiver.
 */
package app.screen

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Runs the block under the mutex while the screen is interactive, unless a run is already active.
internal fun launchIfInteractive(
    context: Context,
    jobRef: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    mutex: Mutex,
    block: suspend CoroutineScope.() -> Unit
) {
    val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)
    // When no PowerManager is available, the screen is treated as interactive.
    val interactive = powerManager?.isInteractive ?: true
    // Skipping while a job is tracked stops screen on and user present broadcasts from both
    // starting a run.
    if (interactive && jobRef.element == null) {
        jobRef.element = scope.launch {
            mutex.withLock {
                // coroutineScope makes withLock wait for any children that block launches, so the
                // lock is held until they all finish.
                coroutineScope {
                    block()
                }
            }
        }
    }
}

internal suspend fun monitorScreenState(
    context: Context,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
): Nothing {
    val jobRef = Ref.ObjectRef<Job?>()
    val mutex = Mutex()
    var receiver: ScreenStateReceiver? = null

    try {
        launchIfInteractive(
            context = context,
            jobRef = jobRef,
            scope = scope,
            mutex = mutex,
            block = block
        )
        receiver = ScreenStateReceiver(
            context = context,
            jobRef = jobRef,
            scope = scope,
            mutex = mutex,
            block = block
        )
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        context.registerReceiver(receiver, filter)
        // Suspends until the caller's coroutine is cancelled, which makes the finally block the
        // only exit path.
        awaitCancellation()
    } finally {
        jobRef.element?.cancel()
        receiver?.let { context.unregisterReceiver(it) }
    }
}
