package app.startup

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [continuation] with the result it is called with, once, while it still waits. Kind 0 is
 * the consent-info update, 1 an AppLovin interstitial show, 2 an AppLovin app-open show.
 */
class ConsentCallbackWrapper(
    private val continuation: CancellableContinuation<Boolean>,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (continuation.isActive) continuation.resume(result)
    }
}
