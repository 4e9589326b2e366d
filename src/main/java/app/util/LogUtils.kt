package app.util

import android.util.Log

/**
 * The app's debug log under the tag "LogUtils" (FilterLargeFilesCoroutine, AppsActionHandler).
 */
object LogUtils {
    fun d(message: String) {
        Log.d("LogUtils", message)
    }
}
