/*
 * Loads with a two-second timeout, then waits a further three seconds.
 */
package app.clean.task

import ads2.AdResponse
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private suspend fun AdResponse.delayedStartCoroutine() {
    loadWithTimeout(2.toDuration(DurationUnit.SECONDS))
    delay(3_000)
}
