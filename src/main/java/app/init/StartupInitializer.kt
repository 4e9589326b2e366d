package app.init

import android.content.Context

/**
 * The init step that AppHelper.initOnce runs once the first page has been shown. Nothing in the
 * project shows what it started, so it does nothing.
 */
object StartupInitializer {
    fun init(context: Context) {
    }
}
