package prefs

import com.norroro.clean.CleanApplication

/** Small writers for the app's preference store (CleanApplication.prefs). */
object HashUtil {
    // Marks a one-off event ("clicked…", "requestRate") as done.
    @JvmStatic
    fun putFlag(key: String, value: Boolean) {
        CleanApplication.prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = putFlag(key, value)
}
