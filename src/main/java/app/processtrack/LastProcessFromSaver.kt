/*
 * Stores the value produced by LoadPreferencesCoroutine under lastProcessFrom in the app
 * preferences.
 */
package app.processtrack

import androidx.core.content.edit
import com.norroro.clean.CleanApplication
import app.startup.LoadPreferencesCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

object LastProcessFromSaver {

    suspend fun save() {
        // withTimeout throws after ten seconds, so a slow load saves nothing.
        val value = withTimeout(10.seconds) { LoadPreferencesCoroutine() }

        val prefs = CleanApplication.prefs
        prefs.edit { putString("lastProcessFrom", value) }
    }
}
