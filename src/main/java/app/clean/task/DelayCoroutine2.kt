/*
 * Suspends the calling coroutine for 3000 milliseconds without blocking its thread.
 */
package app.clean.task

import kotlinx.coroutines.delay

internal suspend fun delayCoroutine2() {
    delay(3.toLong() * 1000)
}
