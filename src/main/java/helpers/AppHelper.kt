package helpers

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import builders.put
import com.norroro.clean.CleanApplication
import compat.PackageInfoHelper
import device.DeviceInfo
import emoji.EmojiFontFactory
import emoji.EmojiFontProvider
import emoji.SignatureReader
import fonts.EmojiFontConfig
import keyevents.KeyDispatcher
import keyevents.KeyEventTag
import keyevents.ViewKeyTracker
import kotlinx.coroutines.suspendCancellableCoroutine
import params.BuiltParams
import params.ParamBuilder
import signing.SignatureAdjuster
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.resume

// Helpers that build the parameter maps for the adjust, feedback and device reports,
// a range check, an emoji font lookup, and the key event dispatch used for views and dialogs.
abstract class AppHelper {

    companion object {

        /**
         * Suspends until the lifecycle reaches at least [Lifecycle.State.STARTED].
         *
         * 等待生命周期达到至少启动的状态。
         */
        suspend fun Lifecycle.waitUntilStarted() {
            // Returning early when the state is already STARTED or RESUMED matters because
            // ON_START has then already fired, and an observer would wait for it forever.
            // Lifecycle.State is an enum, so >= compares declaration order, in which STARTED ranks
            // below RESUMED only.
            if (currentState >= Lifecycle.State.STARTED) return

            // The observer is declared outside the suspend block so the finally clause can reach
            // it. It stays null if the coroutine is cancelled before the block runs, and then
            // nothing is removed.
            var observer: LifecycleObserver? = null
            try {
                // Lifecycle.addObserver replays the events needed to bring a new observer up to
                // the current state. So if STARTED was reached between the check above and
                // registration, ON_START still arrives. The cont.isActive check keeps a cancelled
                // continuation from being resumed.
                suspendCancellableCoroutine<Unit> { cont ->
                    observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_START && cont.isActive) {
                            cont.resume(Unit)
                        }
                    }
                    addObserver(observer!!)
                }
            } finally {
                // Removal runs after a normal resume and after cancellation alike, so the
                // lifecycle never keeps the observer, and through it the continuation, registered
                // once this function leaves.
                observer?.let { removeObserver(it) }
            }
        }


        /** Checks that `fromIndex` and `toIndex` are in range, and throws an exception if they aren't. */
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order, and toIndex is exclusive. With size 4, (0, 4) and
            // the empty range (2, 2) pass, (2, 5) throws IndexOutOfBoundsException, and (3, 1)
            // passes this check but then fails the next one with IllegalArgumentException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * Looks up the emoji font provider of a system app and wraps it in an [EmojiFontProvider].
         *
         * @return the provider, or `null` if no system app offers one
         */
        fun findEmojiFontProvider(context: Context): EmojiFontProvider? {
            // Both branches pass 7. Only the concrete reader type depends on the SDK level, and
            // the P-and-later one must be usable wherever a SignatureAdjuster is expected.
            val signatureReader: SignatureAdjuster =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    SignatureReader(7)
                } else {
                    SignatureAdjuster(7)
                }

            val packageManager = context.packageManager
            com.facebook.appevents.g_2.k(
                packageManager,
                "Package manager required to locate emoji font provider"
            )

            // Every content provider that resolves this action is a candidate, and flags 0 asks
            // for default matching only.
            val providerIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var resolveInfos = packageManager.queryIntentContentProviders(
                providerIntent,
                /* flags= */ 0
            )
            var providerInfo: ProviderInfo? = null
            // The first candidate whose application has the FLAG_SYSTEM bit set is taken, and
            // later ones are never looked at. Entries without providerInfo, or whose
            // applicationInfo is null, count as not system and are skipped.
            for (resolveInfo in resolveInfos) {
                val candidate = resolveInfo.providerInfo ?: continue
                val applicationInfo = candidate.applicationInfo
                val isSystemApp = if (applicationInfo != null) {
                    (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                } else {
                    false
                }
                if (isSystemApp) {
                    providerInfo = candidate
                    break
                }
            }

            // The config ends up null in two cases: no system provider was found, or the package
            // could not be found when its signatures were read. That second case is logged with
            // Log.wtf rather than rethrown.
            val config = if (providerInfo != null) {
                try {
                    val signatures = signatureReader.getSignatures(
                        packageManager, providerInfo.packageName
                    )

                    // The certificate argument is a one-element outer list whose single inner list
                    // holds the bytes of every signature the reader returned. The query string is
                    // fixed, while the authority and package come from the chosen provider.
                    EmojiFontConfig(
                        providerInfo.authority,
                        providerInfo.packageName,
                        "emojicompat-emoji-font",
                        Collections.singletonList(signatures.map { it.toByteArray() })
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }

            // A provider is built exactly when a config exists, so a null config yields a null
            // result.
            return config?.let {
                EmojiFontProvider(
                    EmojiFontFactory(context, it)
                )
            }
        }

        /**
         * Tracks and assists with the proper dispatching of key events on pre-P devices.
         *
         * 跟踪并协助正确调度P之前设备的按键事件。
         *
         * @param view The `View` to track for the specified event.
         * @param event The [KeyEvent] to track.
         * @return `true` if a view captured this key earlier.
         */
        fun trackKeyEventForView(view: View, event: KeyEvent): Boolean {
            // On P and later nothing is tracked and the result is always false.
            var captured = false
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // The tracking state of a view is kept in one of its tags.
                var storage = view.getTag(2131231352) as KeyEventTag?
                if (storage == null) {
                    storage = KeyEventTag()
                    storage.listenerViews = null
                    storage.capturedKeys = null
                    storage.lastKeyEvent = null
                    view.setTag(2131231352, storage)
                }

                val lastEvent = storage.lastKeyEvent
                // Identity comparison means the same KeyEvent object passing through this view
                // again is not tracked a second time. The event is held weakly so this tag does
                // not keep it alive.
                if (lastEvent == null || lastEvent.get() !== event) {
                    storage.lastKeyEvent = WeakReference(event)
                    if (storage.capturedKeys == null) {
                        storage.capturedKeys = SparseArray()
                    }
                    val tracker = storage.capturedKeys!!
                    var winner: WeakReference<View>? = null

                    // Only ACTION_UP removes the capture entry for its key code, which ends that
                    // key's capture. A down or repeat event only looks the entry up and leaves it
                    // in place.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val idx = tracker.indexOfKey(event.keyCode)
                        if (idx >= 0) {
                            winner = tracker.valueAt(idx)
                            tracker.removeAt(idx)
                        }
                    }
                    if (winner == null) {
                        winner = tracker.get(event.keyCode)
                    }

                    // The result is true whenever an entry existed for the key code, even if the
                    // referenced view has been collected or is detached from its window.
                    if (winner != null) {
                        val potentialWinner = winner.get()
                        if (potentialWinner != null && potentialWinner.isAttachedToWindow) {
                            val listeners = potentialWinner.getTag(2131231353) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    // No registered entry has the listener type, so the cast always fails.
                                    listeners[last]!!.javaClass
                                    throw ClassCastException()
                                }
                            }
                        }
                        captured = true
                    }
                }
            }
            return captured
        }

        /**
         * 分派按键事件compat
         *
         * @param keyDispatcher 负责默认分派的组件
         * @param view 要先处理事件的视图
         * @param root 窗口回调（Activity 或 Dialog）
         * @param event 事件
         *
         * @return [Boolean] 事件是否被处理
         */
        fun dispatchKeyEventCompat(
            keyDispatcher: KeyDispatcher?,
            view: View?,
            root: Window.Callback?,
            event: KeyEvent
        ): Boolean {
            // Without a dispatcher nothing can handle the event, so it is reported as unhandled.
            if (keyDispatcher == null) return false
            // From P on, the platform dispatches by itself. The branches below recreate the
            // Activity and Dialog dispatch order for older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return keyDispatcher.superDispatchKeyEvent(event)
            }

            if (root is Activity) {
                val act: Activity = root
                // onUserInteraction runs before any handler, as the platform Activity does for
                // each key event.
                act.onUserInteraction()

                val win: Window = act.window
                if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val bar: ActionBar? = act.getActionBar()
                    if (event.keyCode == KeyEvent.KEYCODE_MENU && bar != null) {
                        // The reflective lookup runs only on the first menu-key event, and
                        // isScanning records that it was tried. A missing method leaves
                        // reflectedMethod null, so it is never searched for again.
                        if (!isScanning) {
                            try {
                                reflectedMethod = bar.javaClass.getMethod(
                                    "onMenuKeyEvent", KeyEvent::class.java
                                )
                            } catch (e: NoSuchMethodException) {
                            }
                            isScanning = true
                        }
                        if (reflectedMethod != null) {
                            try {
                                // A null or non-Boolean return counts as false. Reflection
                                // failures are ignored, and dispatch then goes on to the window.
                                val result = reflectedMethod?.invoke(bar, event) as? Boolean ?: false
                                if (result) {
                                    return true
                                }
                            } catch (e: IllegalAccessException) {
                            } catch (e: InvocationTargetException) {
                            }
                        }
                    }
                }
                // The order is: action bar menu handling, then the window's view hierarchy, then
                // tracked view captures on the decor view, then the Activity's own key callbacks.
                // The first one that handles the event stops the chain.
                if (win.superDispatchKeyEvent(event)) {
                    return true
                }
                val decor: View? = win.getDecorView()
                if (ViewKeyTracker.currentEvent(decor, event)) {
                    return true
                }
                // KeyEvent.dispatch calls the Activity's onKeyDown, onKeyUp or related callbacks.
                // The decor view's dispatcher state is passed so long presses are tracked, and it
                // is null when there is no decor view.
                return event.dispatch(
                    act, decor?.keyDispatcherState, act
                )
            } else if (root is Dialog) {
                val dlg = root as Dialog
                var key: DialogInterface.OnKeyListener? = null
                // The private Dialog field is looked up and made accessible once.
                // dialogFieldLookedUp is set even when the field is missing, so a failed lookup is
                // not repeated.
                if (!dialogFieldLookedUp) {
                    try {
                        dialogKeyListenerField = Dialog::class.java.getDeclaredField(
                            "mOnKeyListener"
                        )
                        dialogKeyListenerField?.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                    }

                    dialogFieldLookedUp = true
                }
                val keyListenerField = dialogKeyListenerField
                if (keyListenerField != null) {
                    try {
                        key = keyListenerField.get(dlg) as DialogInterface.OnKeyListener?
                    } catch (e: IllegalAccessException) {
                    }
                }
                // The dialog's own OnKeyListener gets the first chance, and a true from it ends
                // dispatch before the window sees the event.
                if (key != null && key.onKey(dlg, event.keyCode, event)) {
                    return true
                }

                // This throws if the dialog has no window.
                val win: Window = dlg.window!!
                if (win.superDispatchKeyEvent(event)) {
                    return true
                }
                val decor: View? = win.decorView
                if (ViewKeyTracker.currentEvent(decor, event)) {
                    return true
                }
                return event.dispatch(dlg, decor?.keyDispatcherState, dlg)
            } else {
                // For any other callback, tracked captures on the given view come first, and then
                // the dispatcher's default handling.
                if (view != null && ViewKeyTracker.currentEvent(view, event)) return true
                return keyDispatcher.superDispatchKeyEvent(event)
            }
        }



        /**
         * These four fields are companion state shared by every call to dispatchKeyEventCompat.
         * They cache the reflective lookups, and each flag marks that its lookup was attempted,
         * whatever it found.
         */
        var isScanning = false
        var reflectedMethod: Method? = null
        var dialogFieldLookedUp = false
        var dialogKeyListenerField: Field? = null

        fun sameInt(a: Int, b: Int): Boolean = a == b
        fun sameIndex(a: Int, b: Int): Boolean = a == b

    }

    @Throws(IOException::class)
    abstract fun writeBytes(src: ByteArray, offset: Int, byteCount: Int)
}
