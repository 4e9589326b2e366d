/*
 * Waits up to five seconds for the first non-null stateFlow value through
 * LoadPreferencesCoroutine.
 */
package app.startup

import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun ReferrerSourceCoroutine() {
    val result = withTimeoutOrNull(
        5.toDuration(DurationUnit.SECONDS)
    ) {
        LoadPreferencesCoroutine()
    }
    // A timeout gives null, and a blank value such as "" or "  " is also turned into null, so both
    // cases end up as "unknown".
    val source = result?.takeIf { !it.isBlank() }
    "from: ${source ?: "unknown"}"
}
