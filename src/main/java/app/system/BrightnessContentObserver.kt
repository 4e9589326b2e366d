/*
 * Change callbacks arrive through a main-looper Handler, so listener is called on the main thread
 * from them. start hands its work to BrightnessObserver inside coroutineScope, and stop removes
 * this observer from the content resolver.
 */
package app.system

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.clean.task.BrightnessObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Reports the screen brightness setting (0..255) to [listener]: at once on [start], then on each
 * change until [stop].
 */
class BrightnessContentObserver(@JvmField val context: Context, @JvmField val listener: (Int) -> Unit) :
    ContentObserver(Handler(Looper.getMainLooper())) {

    suspend fun start() {
        coroutineScope(BrightnessObserver(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onChange(selfChange: Boolean) {
        // When the brightness setting is missing, the default of 0 is reported.
        listener(Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0))
    }

    fun stop() {
        context.contentResolver.unregisterContentObserver(this)
    }
}
