/*
 * Groups unrelated static helpers behind one abstract class whose instance methods derive boundary
 * navigation from two abstract boundary finders. Reflection helpers return null on failure instead
 * of throwing, and most first consult J3.a_2.b. A small report store lives in an "instrument"
 * cache subdirectory created on demand by instrumentDir: writeReport stores a string, readReport
 * parses it as JSON and deletes files it cannot read, deleteReport removes one, and sendReports
 * posts a JSON array of them. The rest are standalone Compose, window, serialization,
 * array-splicing and coroutine utilities that share no state.
 */
package app.util3

import ads.NativeAdManager
import ads.NativeAdSize
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.norroro.clean.CleanApplication
import common.ContextAction
import components.ResourceImage
import components.rememberActionLauncher
import extensions.clickAction
import format.formatSize
import format.splitSize
import home.StorageClickAction
import home.loadDeviceStatus
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import language.LocaleHelper
import locals.LocalActivity as LocalBaseActivity
import model.StorageInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import settings.SettingsAction
import viewmodel.MainViewModel

// The rest of the merged holder AppUtils: library mirrors, left out of the build.
abstract class AppUtils : N0.e_2 {

    /**
     * Returns the previous boundary only when a further boundary exists before it. With boundaries
     * 0, 5 and 9 and offset 9, previous is 5 and previousBoundary(5) is 0, so 5 is returned; from
     * offset 5, previous is 0, and if previousBoundary(0) is -1 the result is -1.
     */
    override fun c(offset: Int): Int {
        val previous = previousBoundary(offset)
        if (previous == -1) {
            return -1
        }
        return if (previousBoundary(previous) == -1) -1 else previous
    }

    /**
     * Mirror of c: the next boundary counts only if nextBoundary can step past it again, otherwise
     * -1.
     */
    override fun d(offset: Int): Int {
        val next = nextBoundary(offset)
        if (next == -1) {
            return -1
        }
        return if (nextBoundary(next) == -1) -1 else next
    }

    override fun e(offset: Int): Int {
        return nextBoundary(offset)
    }

    override fun f(offset: Int): Int {
        return previousBoundary(offset)
    }

    /**
     * Implementations report "no boundary" as -1; c and d rely on that value to stop.
     */
    abstract fun previousBoundary(offset: Int): Int

    abstract fun nextBoundary(offset: Int): Int

    companion object {

        @JvmField
        var mode = 2

        @JvmStatic
        fun findClass(className: String): Class<*>? {
            // When J3.a_2.b reports true for AppUtils, the lookup is skipped and null is returned.
            if (J3.a_2.b(AppUtils::class.java)) {
                return null
            }
            var found: Class<*>? = null
            try {
                // A missing class yields null silently; any other Throwable is handed to J3.a_2.a
                // and null is still returned.
                found = Class.forName(className)
            } catch (e: ClassNotFoundException) {
            } catch (e: Throwable) {
                J3.a_2.a(AppUtils::class.java, e)
            }
            return found
        }

        @JvmStatic
        fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
            if (J3.a_2.b(AppUtils::class.java)) {
                return null
            }
            try {
                var method: Method? = null
                try {
                    // getDeclaredMethod finds members of clazz itself at any visibility but not
                    // inherited ones; NoSuchMethodException becomes null.
                    method = clazz.getDeclaredMethod(methodName, *args)
                } catch (e: NoSuchMethodException) {
                }
                return method
            } catch (e: Throwable) {
                J3.a_2.a(AppUtils::class.java, e)
                return null
            }
        }

        @JvmStatic
        fun emojiConsistencySet(): Set<*> {
            try {
                // Looked up by reflection, so a missing class or method, a null result, or any
                // other failure all collapse to an empty set.
                val result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.emptySet<Any>()
                val set = result as Set<*>
                // Every entry has to be a code point sequence
                for (entry in set) {
                    // One entry that is not an IntArray discards the whole set rather than
                    // filtering it.
                    if (entry !is IntArray) {
                        return Collections.emptySet<Any>()
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.emptySet<Any>()
            }
        }

        @JvmStatic
        fun instrumentDir(): File? {
            // Returns null only when the directory is absent and mkdirs fails; every report helper
            // goes through this and does nothing in that case.
            val cacheDir = com.facebook.k_2.a().cacheDir
            val file = File(cacheDir, "instrument")
            return if (!file.exists() && !file.mkdirs()) null else file
        }

        @JvmStatic
        fun findMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
            if (J3.a_2.b(AppUtils::class.java)) {
                return null
            }
            var method: Method? = null
            try {
                // Unlike findDeclaredMethod, getMethod sees only public methods but includes
                // inherited ones.
                method = clazz.getMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
            } catch (e: Throwable) {
                J3.a_2.a(AppUtils::class.java, e)
            }
            return method
        }

        @JvmStatic
        fun <T : Any> nullableSerializer(serializer: KSerializer<T>): KSerializer<T?> {
            return serializer.nullable
        }

        @JvmStatic
        fun getParcelableCompat(bundle: Bundle, key: String): Any? {
            // From API 34, A1.j.b handles the lookup; older releases use the untyped getParcelable
            // and keep the value only when it is an instance of g.a_2, so an absent key or another
            // type gives null.
            if (Build.VERSION.SDK_INT >= 34) {
                return A1.j.b(bundle, key)
            }
            val parcelable = bundle.getParcelable<Parcelable>(key)
            return if (!g.a_2::class.java.isInstance(parcelable)) null else parcelable
        }

        @JvmStatic
        fun extractBits(index: Int, shift: Int): Int {
            // Extracts a 5-bit field, always 0..31. For index 864 and shift 5: 864 shr 5 is 27,
            // and 27 and 0x1f is 27.
            return (index shr shift) and 0x1f
        }

        @JvmStatic
        fun invokeMethod(method: Method, clazz: Class<*>, target: Any?, vararg args: Any?): Any? {
            if (J3.a_2.b(AppUtils::class.java)) {
                return null
            }
            try {
                // A non-null target not of type clazz makes cast throw, which the outer catch
                // reports and turns into null. A null target is passed through for static methods.
                // Access and invocation failures return null without being reported.
                val receiver = if (target != null) clazz.cast(target) else target
                try {
                    return method.invoke(receiver, *args)
                } catch (e: IllegalAccessException) {
                } catch (e: InvocationTargetException) {
                }
                return null
            } catch (e: Throwable) {
                J3.a_2.a(AppUtils::class.java, e)
                return null
            }
        }

        @JvmStatic
        fun isSdkElement(element: StackTraceElement): Boolean {
            val className = element.className
            // True when the class name starts with either prefix; any other frame is false.
            if (!className.startsWith("com.facebook")) {
                if (!element.className.startsWith("com.meta")) {
                    return false
                }
            }
            return true
        }

        // True unless the byte is a UTF-8 continuation byte
        @JvmStatic
        fun isNotContinuationByte(value: Byte): Boolean {
            // Byte is signed, so continuation bytes 0x80..0xBF are -128..-65. 0xBF (-65) gives
            // false, 0xC3 (-61) gives true, and every ASCII byte is positive and gives true.
            return value > -65
        }

        @JvmStatic
        fun isSdkThread(thread: Thread): Boolean {
            // A null stack trace counts as not matching.
            val stackTrace = thread.stackTrace
            if (stackTrace != null) {
                for (element in stackTrace) {
                    if (isSdkElement(element)) {
                        // A matching frame outside the two appevents subpackages decides true
                        // immediately.
                        if (!element.className.startsWith("com.facebook.appevents.codeless")) {
                            if (!element.className.startsWith("com.facebook.appevents.suggestedevents")) {
                                return true
                            }
                        }
                        // Inside those subpackages, frames in onClick, onItemClick or onTouch
                        // handlers are skipped and the scan continues. Any other method there
                        // still returns true.
                        if (element.methodName.startsWith("onClick")) {
                            continue
                        }
                        if (element.methodName.startsWith("onItemClick")) {
                            continue
                        }
                        if (element.methodName.startsWith("onTouch")) {
                            continue
                        }
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun applyLayoutParams(scope: A0.W_2, placeable: A0.X_2, frame: h1.k_2) {
            // Frames with visibility 8 are not placed
            if (frame.o != 8) {
                // When all nine fields f through n are NaN, the simple placement at (b, c) is
                // used; any non-NaN value switches to the layered path.
                if (frame.f.isNaN() && frame.g.isNaN() && frame.h.isNaN() && frame.i.isNaN() && frame.j.isNaN()
                    && frame.k.isNaN() && frame.l.isNaN() && frame.m.isNaN() && frame.n.isNaN()
                ) {
                    A0.W_2.e(scope, placeable, androidx.work.A_2.a(frame.b, frame.c))
                } else {
                    val layerBlock = Q.l_2(frame, 12)
                    val left = frame.b
                    val top = frame.c
                    // A NaN k is treated as z-index 0.
                    val zIndex = if (frame.k.isNaN()) 0.0f else frame.k
                    val position = androidx.work.A_2.a(left, top)
                    A0.W_2.a(scope, placeable)
                    // The position is first combined with placeable.e through X0.h_2.c, then
                    // placed with the layer block from Q.l_2.
                    placeable.m0(X0.h_2.c(position, placeable.e), zIndex, layerBlock)
                }
            }
        }

        @JvmStatic
        fun readReport(fileName: String): JSONObject? {
            // Any exception deletes the file, including a missing file, unreadable content, or
            // text that is not a JSON object, so a bad report is not parsed again. Null is
            // returned in every failure case.
            val dir = instrumentDir()
            if (dir != null) {
                val file = File(dir, fileName)
                try {
                    val content = com.facebook.internal.x_2.c0(FileInputStream(file))
                    return JSONObject(content)
                } catch (e: Exception) {
                    deleteReport(fileName)
                    return null
                }
            }
            return null
        }

        @JvmStatic
        @Composable
        fun overscrollScrollable(
            modifier: Modifier,
            state: z.o0_2,
            orientation: Orientation,
            enabled: Boolean,
            flingBehavior: z.P_2?,
            interactionSource: B.j?,
            bringIntoViewSpec: F.n_2? = null
        ): Modifier {
            // With a non-null config from x.y0_2.a, the effect is remembered per context and
            // config pair; without one, the shared x.w0_2.c is used.
            val context = LocalContext.current
            val config = x.y0_2.a.current
            val overscrollEffect: x.z0 = if (config != null) {
                remember(context, config) { x.n_2(context, config) }
            } else {
                x.w0_2.c
            }
            // The Boolean argument after enabled is false only for a horizontal scroll under a
            // right-to-left layout.
            return androidx.compose.foundation.gestures.a_2.b(
                modifier.then(if (orientation == Orientation.Vertical) x.z_2.c else x.z_2.b)
                    .then(overscrollEffect.b()),
                state,
                orientation,
                overscrollEffect,
                enabled,
                LocalLayoutDirection.current != LayoutDirection.Rtl || orientation == Orientation.Vertical,
                flingBehavior,
                interactionSource,
                bringIntoViewSpec
            )
        }

        @JvmStatic
        fun sendReports(key: String, reports: JSONArray, callback: com.facebook.o_2) {
            // An empty array sends nothing.
            if (reports.length() == 0) {
                return
            }
            val params = JSONObject()
            try {
                // The reports are sent as one string under key. Extra parameters are copied
                // afterwards, and JSONObject.put replaces, so an extra entry with the same name
                // would overwrite it.
                params.put(key, reports.toString())
                val extraParams = com.facebook.internal.x_2.C()
                if (extraParams != null) {
                    val keys = extraParams.keys()
                    while (keys.hasNext()) {
                        val name = keys.next()
                        params.put(name, extraParams.get(name))
                    }
                }
            } catch (e: JSONException) {
                // A JSONException while building the parameters abandons the send with no
                // callback.
                return
            }
            // The path is the value from com.facebook.k_2.b() followed by "/instruments".
            X2.g_2.C(null, String.format("%s/instruments", com.facebook.k_2.b()), params, callback).d()
        }

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFits: Boolean) {
            val sdk = Build.VERSION.SDK_INT
            // API 35+ uses A1.i_2.i, API 30 to 34 uses A1.i_2.h, and older releases edit the decor
            // view's flags directly.
            if (sdk >= 35) {
                A1.i_2.i(window, decorFits)
            } else if (sdk >= 30) {
                A1.i_2.h(window, decorFits)
            } else {
                val decorView = window.decorView
                val systemUiVisibility = decorView.systemUiVisibility
                // 0x700: layout stable, hide navigation and fullscreen layout flags
                decorView.systemUiVisibility =
                    if (decorFits) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
            }
        }

        @JvmStatic
        fun pushIntArgument(operations: T.D_2, parameter: Int, value: Int) {
            // Bit parameter of g records which int slots are already filled. Parameter 2 gives
            // mask 4, so a second push to parameter 2 is reported through S.d_2.W and then throws.
            // parameter must stay in 0..31, because Int shifts use only the low five bits.
            val mask = 1 shl parameter
            val pushed = operations.g
            if ((pushed and mask) != 0) {
                S.d_2.W("Already pushed argument " + operations.I().b(parameter))
                throw NullPointerException()
            }
            operations.g = mask or pushed
            // The slot is offset from d by I().a, so parameters index into the region that ends at
            // d.
            operations.c[operations.d - operations.I().a + parameter] = value
        }

        @JvmStatic
        fun pushObjectArgument(operations: T.D_2, parameter: Int, value: Any?) {
            // Same single-push rule as pushIntArgument, but for object slots, tracked in h and
            // written into e relative to f and I().b.
            val mask = 1 shl parameter
            val pushed = operations.h
            if ((pushed and mask) != 0) {
                S.d_2.W("Already pushed argument " + operations.I().c(parameter))
                throw NullPointerException()
            }
            operations.h = mask or pushed
            operations.e[operations.f - operations.I().b + parameter] = value
        }

        @JvmStatic
        fun writeReport(fileName: String?, content: String?) {
            val dir = instrumentDir()
            // A null name or content, or no directory, makes this a no-op.
            if (dir != null && fileName != null && content != null) {
                val file = File(dir, fileName)
                try {
                    // Opening the stream truncates any existing report of that name. use closes
                    // the stream, and write or open failures are ignored.
                    val stream = FileOutputStream(file)
                    val bytes = content.toByteArray(Charsets.UTF_8)
                    stream.use { it.write(bytes) }
                } catch (e: Exception) {
                }
            }
        }

        @JvmStatic
        fun <T> createListSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> {
            return ListSerializer(elementSerializer)
        }

        @JvmStatic
        fun <K, V> createMapSerializer(
            keySerializer: KSerializer<K>,
            valueSerializer: KSerializer<V>
        ): KSerializer<Map<K, V>> {
            return MapSerializer(keySerializer, valueSerializer)
        }

        @JvmStatic
        fun rectOf(offset: Offset, size: Size): Rect {
            // Converts origin plus size into edges. Offset (10, 20) with size 30×40 gives Rect(10,
            // 20, 40, 60).
            return Rect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)
        }

        @JvmStatic
        fun insertTwoArgs(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
            // Inserting x and y at index 1 of [a, b, c] gives [a, x, y, b, c]. index must be
            // 0..size, otherwise arraycopy throws.
            val result = arrayOfNulls<Any?>(array.size + 2)
            System.arraycopy(array, 0, result, 0, index)
            result[index] = first
            result[index + 1] = second
            System.arraycopy(array, index, result, index + 2, array.size - index)
            return result
        }

        @JvmStatic
        fun removeTwoArgs(array: Array<Any?>, index: Int): Array<Any?> {
            // Inverse of insertTwoArgs: [a, x, y, b, c] at index 1 gives [a, b, c]. index + 2 must
            // not exceed the size.
            val result = arrayOfNulls<Any?>(array.size - 2)
            System.arraycopy(array, 0, result, 0, index)
            System.arraycopy(array, index + 2, result, index, array.size - index - 2)
            return result
        }

        @JvmStatic
        fun removeOneArg(array: Array<Any?>, index: Int): Array<Any?> {
            // Removing index 1 from [a, b, c] gives [a, c].
            val result = arrayOfNulls<Any?>(array.size - 1)
            System.arraycopy(array, 0, result, 0, index)
            System.arraycopy(array, index + 1, result, index, array.size - index - 1)
            return result
        }

        @JvmStatic
        suspend fun awaitCloseProducer(scope: ProducerScope<*>, block: () -> Unit) {
            // The producer scope is compared by identity with the current Job, so calls from a
            // child or foreign coroutine are rejected.
            if (coroutineContext[Job] !== scope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // Suspends until the channel closes. block runs in finally, so it also runs when
                // the waiting coroutine is cancelled.
                suspendCancellableCoroutine<Unit> { continuation ->
                    scope.invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        @JvmStatic
        fun completeAndCheck(builder: e5.b_2): e5.b_2 {
            // Runs f and sets c before checking b. A non-positive b swaps in the shared e5.b_2.d
            // instance, so callers must use the returned value.
            builder.f()
            builder.c = true
            return if (builder.b <= 0) e5.b_2.d else builder
        }

        @JvmStatic
        fun updateLayoutNodes(state: c1.f_2, measurables: List<*>) {
            val size = measurables.size
            for (i in 0 until size) {
                val measurable = measurables[i] as A0.M_2
                // Measurables without a layout id get a fallback id built with X2.g_2(12). Lookups
                // in state use its string form.
                var layoutId: Any? = androidx.compose.ui.layout.a_2.a(measurable)
                if (layoutId == null) {
                    measurable.D()
                    layoutId = X2.g_2(12)
                }
                val widget = state.a(layoutId.toString())
                if (widget != null) {
                    // When the id names a widget, the measurable is stored in its c0, and in its
                    // d0's g0 when d0 is present. Unknown ids leave state unchanged.
                    widget.c0 = measurable
                    val container = widget.d0
                    if (container != null) {
                        container.g0 = measurable
                    }
                }
                measurable.D()
            }
        }

        /**
         * Starts the block as a coroutine that receives an additional [receiver] parameter. This coroutine is cold, it only
         * starts running when its result is requested with `resume` or `resumeWithException`.
         * The [completion] continuation is invoked when coroutine completes with result or exception.
         */
        @JvmStatic
        fun <R> createCoroutine(
            receiver: Continuation<*>,
            completion: Continuation<R>,
            block: suspend Continuation<*>.() -> R
        ): Continuation<Unit> {
            // The returned continuation is not intercepted, so resuming it runs the block on the
            // resuming thread unless the caller wraps it with intercepted().
            return block.createCoroutineUnintercepted(receiver, completion)
        }

        @JvmStatic
        fun deleteReport(fileName: String?) {
            val dir = instrumentDir()
            if (dir != null && fileName != null) {
                // The result of delete is ignored, so a missing file raises no error.
                File(dir, fileName).delete()
            }
        }
    }
}
