package app.ui.support

import android.app.Application

/**
 * Hooks run once the first page has been shown: [setup] at the app-wide init, [onHomeKey] when the
 * user presses home. Nothing in the project shows what they did, so they do nothing.
 */
object DurationUtils {
    fun setup(application: Application) {
    }

    fun onHomeKey(application: Application) {
    }
}
