/*
 * Suspends the caller for three seconds without blocking a thread.
 */
package app.clean.task

import kotlinx.coroutines.delay

suspend fun delayCoroutine() {
    delay(3000)
}
