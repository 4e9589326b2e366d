/*
 * Suspends until CleanApplication.stateFlow emits a non-null value, such as the channel set by
 * AppHelper.saveAndApplyChannel, and returns that value.
 */
package app.startup

import com.norroro.clean.CleanApplication
import kotlinx.coroutines.flow.first

suspend fun LoadPreferencesCoroutine(): String? {
    return CleanApplication.stateFlow.first { it != null }
}
