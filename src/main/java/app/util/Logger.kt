package app.util

import android.util.Log

/**
 * The app's debug log (tag "Clean").
 */
object Logger {
    fun log(message: String) {
        Log.d("Clean", message)
    }
}
