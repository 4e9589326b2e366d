package app.clean.tabs

import android.util.Log

// Debug log of the home screen's prompt checks.
internal fun e(message: String) {
    Log.e("CleanTabs", message)
}
