package app.startup

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide launch state read by HotStartObserver: the last started activity and a one-shot
 * flag that keeps the next return to the foreground from counting as a hot start.
 */
object StartupState {
    /** Set before the app opens an outside screen (settings, store, player); onStart clears it. */
    @JvmField
    val skipHotStart = AtomicBoolean(false)

    /** The activity that started last, set by LifecycleDispatcher. */
    @JvmStatic
    @Volatile
    var currentActivity: WeakReference<Activity> = WeakReference(null)
}
