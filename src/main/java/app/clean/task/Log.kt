package app.clean.task

/**
 * The one-argument error log that LargeFilesCleanTask writes its delete result to (tag "Log").
 */
object Log {
    fun e(message: String) {
        android.util.Log.e("Log", message)
    }
}
