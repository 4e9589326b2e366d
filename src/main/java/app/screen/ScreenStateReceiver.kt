/*
 * Receives screen broadcasts for monitorScreenState and shares its job slot, scope, mutex and
 * block. Screen off stops the current run, and screen on or unlock starts one when none is
 * tracked.
 */
package app.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

internal class ScreenStateReceiver(
    private val context: Context,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val mutex: Mutex,
    private val block: suspend CoroutineScope.() -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> {
                jobRef.element?.cancel()
                // Clearing the slot allows the next screen on to launch. That new run still waits
                // on the mutex until the cancelled one finishes. Any other action is ignored.
                jobRef.element = null
            }

            Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT -> {
                // Uses the context stored at construction, not the one the broadcast supplies.
                launchIfInteractive(
                    context = this.context,
                    jobRef = jobRef,
                    scope = scope,
                    mutex = mutex,
                    block = block
                )
            }
        }
    }
}
