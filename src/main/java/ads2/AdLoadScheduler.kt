/*
 * Starts a loading-dialog coroutine only once the activity is resumed, guarded by the shared
 * cancelled flag, and keeps its job in jobRef so that the next call can replace it.
 */
package ads2

import androidx.lifecycle.whenResumed
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.activity.ComponentActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class AdLoadScheduler(
    private val lifecycle: ComponentActivity,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val cancelled: AtomicBoolean,
    private val destroyed: AtomicBoolean,
    private val adItem: AdEntity,
    private val place: String,
    private val block: Function1<Int, Unit>
) {
    suspend fun load() {
        lifecycle.whenResumed {
            // Any earlier job is cancelled first, so at most one loading coroutine started here
            // runs at a time, even when the cancel flag stops a new one.
            jobRef.element?.cancel()
            if (cancelled.get()) {
                return@whenResumed
            }
            jobRef.element = launch {
                loadingDialogCoroutine(destroyed, lifecycle, adItem, cancelled, place, block)
            }
        }
    }
}
