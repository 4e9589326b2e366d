/*
 * Collects static helpers of four kinds, each stateless apart from a few shared fields. The first
 * kind is tensor math on Tensor: conv1D, dense, matMul, pooling, softmax, transposes, an embedding
 * lookup and concatenation. Each reads the tensor's shape and indexes its flat data row-major, and
 * each returns null or does nothing once CrashGuard reports this class. The second is layout
 * constraints packed into one Long: createConstraints checks the bounds and packConstraints
 * encodes them, while the offset and constrain helpers read the bounds back through ConstraintsOps
 * and pack again through createConstraints. The third is Compose screen bodies (an empty-state
 * page, a paged screen, vertical and horizontal lazy lists) written directly against the composer
 * with restart groups, remembered values and dirty bits. The rest are small helpers for sets,
 * handlers, JSON codecs, views and layout-observer tracking, which keeps its observers in the
 * shared LayoutObserver.observers map.
 */
package app.ui

import app.clean.check.EventLogger
import ads.AdHolder
import ads.ShowAdTask
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.V_2
import appui.AppLocals
import cache.FallbackCache
import cache.SharedCache
import collections.ArrayOps
import collections.MapSizing
import collections.NoElementsList
import collections.NoElementsSet
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.base.BaseActivity
import common.ComposeSupport
import compat.HandlerApi28
import composeutil.NodeHelpers
import constraints.ConstraintController
import constraints.ConstraintScope
import constraints.Measurer
import coroutines.BaseCoroutine
import coroutines.Builders
import coroutines.NothingValueException
import dispatch.CancellableResume
import encoding.Decoder
import encoding.Encoder
import flows.EventStream
import font.FontResolver
import gestures.DefaultFling
import graphics.ClipShape
import graphics.ColorConstants
import graphics.GraphicsDefaults
import guard.CrashGuard
import home.AdFailDetail
import home.ItemsContent
import home.LoadItemsEffect
import home.MessageRestart
import home.NoDataRestart
import host.LifecycleActivity
import images.ResourceImages
import interaction.InteractionSourceImpl
import intrinsics.CoroutineIntrinsics
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonDecoder
import json.JsonEncoder
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.EdgeSpacing
import layout.FlowContainer
import layout.HorizontalArrangement
import layout.LayoutBasics
import layout.Paddings
import layout.Sizing
import layout.VerticalArrangement
import lazylist.HorizontalListRestart
import lazylist.ListState
import lazylist.ListStates
import lazylist.VerticalListRestart
import lists.LazyLists
import locals.Locals
import material.TextComposables
import measure.LayoutHost
import measure.MeasureRules
import measure.MeasurerSemantics
import measure.PagerStateFactory
import misc.Helpers
import node.NodeSetters
import node.StateToggle
import paint.ImagePainter
import pager.PagerStateImpl
import runtime.ComposerApi
import runtime.ComposerDefaults
import runtime.ComposerImpl
import runtime.MutableValue
import runtime.RuntimeOps
import runtime.ScopeHolder
import runtime.StateMarker
import screens.AdFailParams
import screens.ClickAction
import app.clean.task.ConstraintMeasurePolicy
import screens.IndicatorContent
import screens.PageContent
import screens.PageCount
import screens.PagedRestart
import screens.PagerSyncEffect
import screens.RoundButtonRestart
import scroll.ScrollDefaults
import semantics.Semantics
import shape.RoundedShapes
import shortcuts.Shortcuts
import strings.StringChecks
import style.TextDecor
import tasks.ContextTask
import textlayout.LinesConstrainer
import textstyle.StyleSpec
import tracking.LayoutObserver
import ui.Alignments
import ui.EmptyModifier
import ui.HorizontalAlign
import ui.ModifierMaterializer
import ui.UiModifier
import ui.VerticalAlign
import unit.ConstraintsOps
import unit.DensityInfo
import unit.DensityValues
import unit.Direction
import builders.SetBuilderImpl
import viewutil.ViewLookup
import vm.ScreenModel
import widgets.ComposeHelpers

// The rest of the merged holder LayoutUtils: library mirrors, left out of the build.
abstract class LayoutUtils {
    companion object {
        @Volatile
        @JvmField
        var sharedCache: SharedCache? = null

        @Volatile
        @JvmField
        var fallbackCache: FallbackCache? = null

        /**
         * A valid one-dimensional convolution with stride 1, no padding and no bias. x is (batch,
         * length, channels), w is (kernel, channels, filters) and the result is (batch, length −
         * kernel + 1, filters); w's middle size is never read and is taken to equal x's channel
         * count.
         */
        @JvmStatic
        fun conv1D(x: Tensor, w: Tensor): Tensor? {
            // Once CrashGuard has marked this class, every tensor helper here returns at once
            // (null where a result is expected), so later calls cannot fail in the same way again.
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return null
            try {
                val n = x.shape[0]
                val inLen = x.shape[1]
                val channels = x.shape[2]
                val kernel = w.shape[0]
                // Only windows that lie wholly inside the input are computed: an input length of
                // 128 with a kernel of 5 gives 124 output positions.
                val outLen = inLen - kernel + 1
                val filters = w.shape[2]
                val out = Tensor(intArrayOf(n, outLen, filters))
                val d = x.data
                val y = out.data
                val wd = w.data
                for (i in 0 until n) {
                    for (f in 0 until filters) {
                        for (p in 0 until outLen) {
                            var s = 0f
                            for (k in 0 until kernel) {
                                for (q in 0 until channels) {
                                    // Input element [i][p+k][q] times weight element [k][q][f],
                                    // summed over all kernel taps and channels into s.
                                    s = d[(k + p) * channels + inLen * channels * i + q] * wd[(k * channels + q) * filters + f] + s
                                }
                            }
                            // Stores the sum at output element [i][p][f] of the (batch, outLen,
                            // filters) result.
                            y[p * filters + outLen * filters * i + f] = s
                        }
                    }
                }
                return out
            } catch (t: Throwable) {
                // Any Throwable, a bad shape or an index out of range included, is handed to
                // CrashGuard for this class and turned into a null result.
                CrashGuard.handle(LayoutUtils::class.java, t)
                return null
            }
        }

        /**
         * Widens an IntArray into a new LongArray element by element and returns a LongArray as
         * the same instance. Null or any other Serializable gives null.
         */
        @JvmStatic
        fun toLongArray(i: Serializable?): LongArray? {
            if (i is IntArray) {
                val ints = i
                return LongArray(ints.size) {
                    ints[it].toLong()
                }
            } else if (i is LongArray) {
                return i
            }
            return null
        }

        /**
         * Builds a Handler for the looper that is asynchronous where it can be made so. From API
         * 28 it goes through HandlerApi28; below that it uses reflection on the three-argument
         * constructor, passing true for the async flag.
         */
        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= 28) {
                return HandlerApi28.createAsync(looper)
            }
            try {
                return Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                    .newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                // If the constructor cannot be reached, instantiated or found, the result is a
                // plain Handler(looper), which posts synchronous messages.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: InvocationTargetException) {
                // An exception thrown inside the constructor itself is not swallowed: a
                // RuntimeException or an Error cause is rethrown as it is, and any other cause is
                // wrapped in a RuntimeException.
                val cause = e.cause
                if (cause is RuntimeException) throw cause
                if (cause is Error) throw cause
                throw RuntimeException(cause)
            }
        }

        // Packs min/max width and height into one Long; the bit split depends on the larger dimension sizes.
        @JvmStatic
        fun packConstraints(i: Int, i2: Int, i3: Int, i4: Int): Long {
            // Arguments are min width, max width, min height and max height, in the order
            // createConstraints passes them. When a max is Int.MAX_VALUE (unbounded), the min of
            // that axis decides how many bits the axis needs.
            val i6 = if (i4 == Int.MAX_VALUE) i3 else i4
            val bits = bitsForSize(i6)
            val i5 = if (i2 == Int.MAX_VALUE) i else i2
            val bits2 = bitsForSize(i5)
            // Both axes must fit together in 31 bits. A 13-bit width with an 18-bit height fits
            // exactly, but a width of 70000 (18 bits) with a height of 10000 (15 bits) throws.
            if (bits + bits2 > 31) {
                throw IllegalArgumentException(Helpers.concat("Can't represent a width of ", i5, " and height of ", i6, " in Constraints"))
            }
            // Each max is stored plus one. Int.MAX_VALUE + 1 wraps to a negative value, and ANDing
            // with the inverted sign mask turns that into 0. So a max of 100 is stored as 101 and
            // an unbounded max as 0.
            val i7 = i2 + 1
            val i8 = i7 and (i7 shr 31).inv()
            val i9 = i4 + 1
            val i10 = i9 and (i9 shr 31).inv()
            // The two low bits record which of the four width sizes was chosen: 13→0, 15→1, 16→2
            // and 18→3. bitsForSize returns 255 above those sizes, and that value has already
            // thrown above, so the else branch is not reached.
            val focus = when (bits2) {
                13 -> 0
                18 -> 3
                15 -> 1
                16 -> 2
                else -> 0
            }
            // The height fields move up by 0, 2, 3 or 5 bits for focus 0 to 3, which leaves wider
            // width fields more room.
            val shift = ((focus and 2) shr 1) * 3 + ((focus and 1) shl 1)
            // Layout of the Long: focus in bits 0–1, min width from bit 2, max width + 1 from bit
            // 33, min height from bit shift + 15, max height + 1 from bit shift + 46. For (0, 100,
            // 0, 200) the focus is 0 and the result is 101 shl 33 or 201 shl 46.
            return (i8.toLong() shl 33) or (focus.toLong() or (i.toLong() shl 2)) or
                (i3.toLong() shl (shift + 15)) or (i10.toLong() shl (shift + 46))
        }

        /**
         * A fully connected layer. x (n, inner) is multiplied by w (inner, c) through matMul, then
         * bias element j is added to every row's column j.
         */
        @JvmStatic
        fun dense(x: Tensor, w: Tensor, b: Tensor): Tensor? {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return null
            try {
                val n = x.shape[0]
                val c = b.shape[0]
                // If matMul has hit the crash guard and returned null, the !! below throws, and
                // the catch turns that into a null result here too.
                val out = matMul(x, w)
                val bd = b.data
                val d = out!!.data
                for (i in 0 until n) {
                    for (j in 0 until c) d[i * c + j] += bd[j]
                }
                return out
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
                return null
            }
        }

        /**
         * Looks up embedding rows for each text. Each row of w is one vector of width w.shape[1],
         * and the output is (texts, 128, dim).
         */
        @JvmStatic
        fun embedding(texts: Array<String>?, w: Tensor): Tensor? {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return null
            try {
                // A null texts array throws here and is caught, giving null.
                val count = texts!!.size
                val dim = w.shape[1]
                val out = Tensor(intArrayOf(count, 128, dim))
                val d = out.data
                val wd = w.data
                for (i in 0 until count) {
                    // TensorUtils.vectorize turns the text into row indices of w; the first 128 of
                    // them are read.
                    val indices = TensorUtils.vectorize(texts[i])
                    for (j in 0 until 128) {
                        // Copies the whole vector at row indices[j] of w into output position
                        // [i][j].
                        System.arraycopy(wd, indices[j] * dim, d, j * dim + dim * 128 * i, dim)
                    }
                }
                return out
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
                return null
            }
        }

        /**
         * Reshapes x in place from (n, d1, d2, …) to (n, d1·d2·…), for example (2, 3, 4) to (2,
         * 12). The values keep their flat order.
         */
        @JvmStatic
        fun flatten(x: Tensor) {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return
            try {
                val shape = x.shape
                // A tensor with one dimension or none is left as it is.
                if (1 >= shape.size) return
                val length = shape.size
                var product = 1
                for (i in 1 until length) product *= x.shape[i]
                x.shape = intArrayOf(x.shape[0], product)
                // The data array is reallocated to the capacity TensorUtils computes for the new
                // shape. The old data is copied up to the smaller of the two capacities, and any
                // extra slots stay zero.
                val capacity = TensorUtils.capacityOf(x.shape)
                val resized = FloatArray(capacity)
                System.arraycopy(x.data, 0, resized, 0, Math.min(x.capacity, capacity))
                x.data = resized
                x.capacity = capacity
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
            }
        }

        /**
         * Returns a LinesConstrainer for the layout direction, style, density and font resolver,
         * reusing one where it can. Direction and resolver are compared by identity, style by
         * equals and density by its float value.
         */
        @JvmStatic
        fun obtainConstrainer(
            previous: LinesConstrainer?,
            direction: Direction,
            style: StyleSpec,
            density: DensityInfo,
            resolver: FontResolver
        ): LinesConstrainer {
            // The caller's previous instance is reused first, as long as it still matches.
            if (previous != null && direction === previous.direction && style == previous.style &&
                density.density == previous.densityValues.density && resolver === previous.resolver
            ) {
                return previous
            }
            // Next comes the single process-wide instance last created here. A match returns it
            // without building a new one.
            val last = LinesConstrainer.last
            if (last != null && direction === last.direction && style == last.style &&
                density.density == last.densityValues.density && resolver === last.resolver
            ) {
                return last
            }
            // The style is resolved against the direction before the new instance is built. The
            // new instance also captures the current font scale, which the reuse checks above do
            // not compare.
            val resolvedStyle = ComposeHelpers.resolveStyle(style, direction)
            val densityValue = density.density
            val fontScale = density.fontScale()
            val values = DensityValues(densityValue, fontScale)
            val created = LinesConstrainer(direction, resolvedStyle, values, resolver)
            // The new instance replaces the shared last slot, so the next caller with the same
            // inputs gets it back.
            LinesConstrainer.last = created
            return created
        }

        /**
         * Returns the middle of a size that packs two floats, width in the high 32 bits and height
         * in the low 32 bits. Width 100 and height 40 give the offset (50, 20).
         */
        @JvmStatic
        fun center(size: Long): Long {
            // This value is the one that the exception message calls unspecified; it has no
            // meaningful halves, so it is rejected.
            if (size == 9205357640488583168L) {
                throw IllegalStateException("Size is unspecified")
            }
            return Shortcuts.offset(
                Float.fromBits((size shr 32).toInt()) / 2.0f,
                Float.fromBits((size and 0xffffffffL).toInt()) / 2.0f
            )
        }

        /**
         * A mutable HashSet presized by MapSizing for the element count. Duplicates collapse, and
         * the iteration order is not kept.
         */
        @JvmStatic
        fun newHashSet(vararg elements: Any?): HashSet<Any?> {
            val set = HashSet<Any?>(MapSizing.capacityFor(elements.size))
            ArrayOps.addAllTo(elements, set)
            return set
        }

        /**
         * True when the size, width in the high 32 bits and height in the low 32 bits, lies within
         * both ranges of the constraints, ends included. Width 50 against a range of 0..50 passes;
         * width 51 fails.
         */
        @JvmStatic
        fun isSatisfiedBy(constraints: Long, size: Long): Boolean {
            val minWidth = ConstraintsOps.minWidth(constraints)
            val maxWidth = ConstraintsOps.maxWidth(constraints)
            val width = (size shr 32).toInt()
            if (width in minWidth..maxWidth) {
                val minHeight = ConstraintsOps.minHeight(constraints)
                val maxHeight = ConstraintsOps.maxHeight(constraints)
                val height = (size and 0xffffffffL).toInt()
                if (height in minHeight..maxHeight) return true
            }
            return false
        }

        /**
         * Max pooling along the second axis with stride 1. A (n, r, c) input gives (n, r −
         * poolSize + 1, c), and each output element is the largest of poolSize consecutive rows in
         * its channel.
         */
        @JvmStatic
        fun maxPool1D(x: Tensor, poolSize: Int): Tensor? {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return null
            try {
                val n = x.shape[0]
                val r = x.shape[1]
                val c = x.shape[2]
                // Rows 10 with a pool of 3 give 8 windows, starting at rows 0 to 7.
                val l = r - poolSize + 1
                val out = Tensor(intArrayOf(n, l, c))
                val d = x.data
                val y = out.data
                for (i in 0 until n) {
                    for (k in 0 until c) {
                        for (j in 0 until l) {
                            val rowOffset = j * c
                            val outIndex = i * l * c + rowOffset + k
                            val inIndex = i * r * c + rowOffset + k
                            // Starting from negative infinity lets any real input value become the
                            // maximum, negative values included.
                            y[outIndex] = Float.NEGATIVE_INFINITY
                            for (p in 0 until poolSize) {
                                // d[p·c + inIndex] is input element [i][j+p][k], which is row p of
                                // the window.
                                y[outIndex] = Math.max(y[outIndex], d[p * c + inIndex])
                            }
                        }
                    }
                }
                return out
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
                return null
            }
        }

        /**
         * A row-major product of x (n, inner) and w (inner, cols), giving (n, cols). The inner
         * size is taken from w, and x's row width is taken to be the same.
         */
        @JvmStatic
        fun matMul(x: Tensor, w: Tensor): Tensor? {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return null
            try {
                val n = x.shape[0]
                val inner = w.shape[0]
                val cols = w.shape[1]
                val out = Tensor(intArrayOf(n, cols))
                val d = x.data
                val wd = w.data
                val y = out.data
                for (i in 0 until n) {
                    for (j in 0 until cols) {
                        val index = i * cols + j
                        y[index] = 0.0f
                        for (k in 0 until inner) {
                            // Accumulates x[i][k]·w[k][j] over k into a slot zeroed just above, so
                            // the result does not depend on what the new tensor starts with.
                            y[index] = d[i * inner + k] * wd[k * cols + j] + y[index]
                        }
                    }
                }
                return out
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
                return null
            }
        }

        /**
         * Like newHashSet, but it keeps the order in which the elements were given, the first
         * occurrence of a duplicate deciding its place.
         */
        @JvmStatic
        fun newLinkedSet(vararg elements: Any?): Set<Any?> {
            val set = LinkedHashSet<Any?>(MapSizing.capacityFor(elements.size))
            ArrayOps.addAllTo(elements, set)
            return set
        }

        /**
         * Shifts every bound by the given amount per axis and never lets one go below 0. Min 10
         * and max 100 shifted by −20 give min 0 and max 80.
         */
        @JvmStatic
        fun offsetConstraints(horizontal: Int, constraints: Long, vertical: Int): Long {
            var minWidth = ConstraintsOps.minWidth(constraints) + horizontal
            if (minWidth < 0) minWidth = 0
            var maxWidth = ConstraintsOps.maxWidth(constraints)
            // An unbounded max (Int.MAX_VALUE) stays unbounded, which stops it wrapping around
            // when a positive amount is added.
            if (maxWidth != Int.MAX_VALUE) {
                maxWidth += horizontal
                if (maxWidth < 0) maxWidth = 0
            }
            var minHeight = ConstraintsOps.minHeight(constraints) + vertical
            if (minHeight < 0) minHeight = 0
            var maxHeight = ConstraintsOps.maxHeight(constraints)
            if (maxHeight != Int.MAX_VALUE) {
                val shifted = maxHeight + vertical
                maxHeight = if (shifted >= 0) shifted else 0
            }
            // The shifted bounds go back through createConstraints, so its order and sign checks
            // apply to them again.
            return createConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        /**
         * Bit 1 of mask zeroes the horizontal amount and bit 2 zeroes the vertical one, so a mask
         * of 3 returns the bounds unchanged but repacked.
         */
        @JvmStatic
        fun offsetConstraintsWithDefaults(horizontal: Int, vertical: Int, mask: Int, constraints: Long): Long {
            return offsetConstraints(
                if ((mask and 1) != 0) 0 else horizontal,
                constraints,
                if ((mask and 2) != 0) 0 else vertical
            )
        }

        /**
         * Replaces every negative value of the data with 0 in place, ignoring the shape, so
         * padding slots are clamped too.
         */
        @JvmStatic
        fun relu(x: Tensor) {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return
            try {
                val d = x.data
                for (i in d.indices) {
                    if (d[i] < 0.0f) d[i] = 0.0f
                }
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
            }
        }


        /**
         * Picks the set by count. No elements gives the shared NoElementsSet instance, one gives
         * Collections.singleton, which cannot be changed, and more give an insertion-ordered
         * LinkedHashSet. Callers must not count on the result being mutable.
         */
        @JvmStatic
        fun newSet(vararg elements: Any?): Set<Any?> {
            val length = elements.size
            val set: Set<Any?>
            if (length != 0) {
                if (length != 1) {
                    val linked = LinkedHashSet<Any?>(MapSizing.capacityFor(elements.size))
                    set = linked
                    ArrayOps.addAllTo(elements, linked)
                } else {
                    set = Collections.singleton(elements[0])
                }
            } else {
                set = NoElementsSet.instance
            }
            return set
        }

        /**
         * Turns each row of a 2-D tensor into probabilities in place: exp of every value, then
         * division by the row's sum, so each row adds up to 1.
         */
        @JvmStatic
        fun softmax(x: Tensor) {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return
            try {
                val rows = x.shape[0]
                val cols = x.shape[1]
                val d = x.data
                for (i in 0 until rows) {
                    val start = i * cols
                    val end = start + cols
                    // The largest value found is subtracted before exp. Subtracting the same
                    // constant from a whole row leaves its probabilities unchanged.
                    var max = Float.MIN_VALUE
                    for (j in start until end) {
                        val value = d[j]
                        if (value > max) max = value
                    }
                    var sum = 0.0f
                    for (j in start until end) {
                        d[j] = Math.exp((d[j] - max).toDouble()).toFloat()
                        sum += d[j]
                    }
                    // The division happens only after the whole row's exponentials have been
                    // summed, so each value is divided by the same total.
                    for (j in start until end) d[j] /= sum
                }
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
            }
        }

        /**
         * Checks that max ≥ min on both axes and that both mins are non-negative, in that order,
         * then packs them. For example, createConstraints(0, 100, 0, Int.MAX_VALUE) is valid.
         */
        @JvmStatic
        fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            if (maxWidth < minWidth) {
                ComposeSupport.throwIllegalArgument("maxWidth($maxWidth) must be >= than minWidth($minWidth)")
                throw NullPointerException()
            }
            if (maxHeight < minHeight) {
                ComposeSupport.throwIllegalArgument("maxHeight($maxHeight) must be >= than minHeight($minHeight)")
                throw NullPointerException()
            }
            if (!(minWidth >= 0 && minHeight >= 0)) {
                ComposeSupport.throwIllegalArgument("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
                throw NullPointerException()
            }
            // Any bound too large for the 31-bit budget is still rejected inside packConstraints.
            return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        /**
         * Starts a suspending block with the given receiver and completion by creating it, routing
         * it through its dispatcher and resuming it with Unit.
         */
        @JvmStatic
        fun startCancellable(block: (Any?, Any?) -> Any?, receiver: BaseCoroutine, completion: BaseCoroutine) {
            try {
                CancellableResume.resumeCancellable(
                    CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createUnintercepted(receiver, completion, block)),
                    Unit
                )
            } catch (e: Throwable) {
                // If the start itself throws, the completion is told of the failure before the
                // exception goes on to the caller, so whoever waits on the completion is not left
                // hanging.
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Builds constraints with both mins 0. Bit 2 of mask makes the width unbounded and bit 8
         * makes the height unbounded in place of the given maxes.
         */
        @JvmStatic
        fun constraintsWithDefaults(maxWidth: Int, maxHeight: Int, mask: Int): Long {
            return createConstraints(
                0, if ((mask and 2) != 0) Int.MAX_VALUE else maxWidth,
                0, if ((mask and 8) != 0) Int.MAX_VALUE else maxHeight
            )
        }

        /**
         * Attaches one LayoutObserver per activity as a global layout listener on its root view
         * and runs it once at once. The pairing call is stopTracking.
         */
        @JvmStatic
        fun startTracking(activity: Activity) {
            val hashCode = activity.hashCode()
            // The shared map is read under CrashGuard; if that read fails or the class is marked,
            // tracking is skipped altogether.
            var map: HashMap<Int, LayoutObserver>? = null
            if (!CrashGuard.isCrashing(LayoutObserver::class.java)) {
                try {
                    map = LayoutObserver.observers
                } catch (e: Throwable) {
                    CrashGuard.handle(LayoutObserver::class.java, e)
                }
            }
            if (map == null) return
            // Observers are keyed by the activity's hashCode, so a second call for the same
            // activity reuses the observer created first.
            var observer = map[hashCode]
            if (observer == null) {
                observer = LayoutObserver(activity)
                map[hashCode] = observer
            }
            if (!CrashGuard.isCrashing(LayoutObserver::class.java)) {
                try {
                    if (!CrashGuard.isCrashing(observer)) {
                        try {
                            // The atomic getAndSet means only the first call adds the listener;
                            // repeated calls while tracking do nothing.
                            if (!observer.isTracking.getAndSet(true)) {
                                val view = ViewLookup.rootView(observer.activityRef.get())
                                if (view != null) {
                                    val viewTreeObserver = view.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.addOnGlobalLayoutListener(observer)
                                        // process runs right after registration, so the current
                                        // layout is handled without waiting for the next layout
                                        // pass.
                                        observer.process()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(observer, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(LayoutObserver::class.java, e)
                }
            }
        }

        /**
         * The empty-state page: an image, a message, a clickable link that runs clickHome, and a
         * flow of items loaded in the background. Bit 2 of defaults means the caller left message
         * out, and a string resource is used in its place.
         */
        @JvmStatic
        fun NoDataContent(
            title: String?,
            message: String?,
            clickHome: () -> Unit,
            composer: ComposerApi,
            changed: Int,
            defaults: Int
        ) {
            val c = composer as ComposerImpl
            c.startRestartGroup(-872488576)
            // Each parameter has a 3-bit slot in dirty: 4 means it changed since the last
            // composition and 2 means it is the same. Title takes bits 1–2, message bits 4–5 and
            // clickHome bits 7–8.
            val dirty0 = if ((changed and 6) == 0) changed or (if (c.changed(title)) 4 else 2) else changed
            var shownMessage = message
            val messageBits = if ((defaults and 2) == 0) {
                if (c.changed(message)) 32 else 16
            } else {
                16
            }
            var dirty = dirty0 or messageBits or (if (c.changedInstance(clickHome)) 256 else 128)
            // 0x93 keeps bit 0 and the "same" bits of all three slots. The body is skipped only
            // when all three parameters are unchanged and the composer allows skipping.
            if ((dirty and 0x93) == 146 && c.isSkipping()) {
                c.skipToGroupEnd()
            } else {
                c.startDefaults()
                // When bit 0 of changed is set and the defaults are still valid, the defaults
                // block is skipped, and the message value from the earlier composition stands.
                if ((changed and 1) != 0 && !c.defaultsInvalid()) {
                    c.skipToGroupEnd()
                    if ((defaults and 2) != 0) dirty = dirty and 0x70.inv()
                } else if ((defaults and 2) != 0) {
                    shownMessage = ComposeSupport.stringResource(c, 2131689865)
                    dirty = dirty and 0x70.inv()
                }
                c.endDefaults()
                val context = c.consume(AndroidCompositionLocals_androidKt.b) as Context
                val activity = c.consume(AppLocals.activity) as BaseActivity
                c.startReplaceGroup(1237518237)
                // The item list is a remembered state that starts as the shared empty list and
                // outlives recompositions; LoadItemsEffect fills it in.
                var itemsValue = c.rememberedValue()
                val empty = ComposerDefaults.empty
                if (itemsValue === empty) {
                    itemsValue = RuntimeOps.mutableState(NoElementsList.instance, StateMarker.structural)
                    c.updateRememberedValue(itemsValue)
                }
                val items = itemsValue as MutableValue
                c.endGroup(false)
                c.startReplaceGroup(1237521442)
                val contextChanged = c.changedInstance(context)
                var effectValue = c.rememberedValue()
                // The loader is rebuilt only when the context instance changes. It is launched
                // with the key Unit, so it runs once while this page stays in the composition.
                if (contextChanged || effectValue === empty) {
                    effectValue = LoadItemsEffect(context, items, null)
                    c.updateRememberedValue(effectValue)
                }
                val effect = effectValue as (Any?, Any?) -> Any?
                c.endGroup(false)
                RuntimeOps.launchedEffect(c, Unit, effect)
                val base = EmptyModifier.instance
                // The column's modifier chain is made vertically scrollable with a scroll state
                // remembered in this composition.
                val columnModifier = Shortcuts.verticalScroll(
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.c, 10f, 0.0f, 2),
                        0.0f, 44f, 0.0f, 0.0f, 13
                    ),
                    Shortcuts.rememberScrollState(c)
                )
                val policy = ColumnPolicies.forColumn(Arrangements.top, Alignments.columnHorizontal, c, 48)
                val keyHash = c.keyHash
                val locals = c.currentLocals()
                val materialized = ModifierMaterializer.materialize(c, columnModifier)
                val factory = NodeSetters.create
                c.startNode()
                if (c.inserting) {
                    c.createNode(factory)
                } else {
                    c.useNode()
                }
                RuntimeOps.setNodeValue(c, policy, NodeSetters.setMeasurePolicy)
                RuntimeOps.setNodeValue(c, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written to the node on insertion, or when the remembered value
                // differs from the current key hash.
                if (c.inserting || c.rememberedValue() != keyHash) {
                    NodeHelpers.applyKeyHash(keyHash, c, keyHash, setKeyHash)
                }
                RuntimeOps.setNodeValue(c, materialized, NodeSetters.setModifier)
                LayoutBasics.spacer(c, androidx.compose.foundation.layout.c_2.f(base, 49f))
                ResourceImages.image(2131558424, null, androidx.compose.foundation.layout.c_2.l(base, 95f, 133f), null, c, 432, 1016)
                LayoutBasics.spacer(c, androidx.compose.foundation.layout.c_2.f(base, 45f))
                TextComposables.text(
                    shownMessage, base, GraphicsDefaults.color(4288522685L), com.facebook.appevents.m_2.s(18),
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c,
                    ((dirty shr 3) and 0xe) or 0xdb0, 0, 131056
                )
                val linkText = NodeHelpers.spacerThenString(base, 40, c, 2131689554, c)
                val decoration = TextDecor.link
                val linkColor = GraphicsDefaults.color(4282611192L)
                val linkSize = com.facebook.appevents.m_2.s(18)
                c.startReplaceGroup(-262331902)
                // The click action is rebuilt only when clickHome's slot reads 256, that is,
                // marked changed. Otherwise the remembered ClickAction is reused and the text's
                // modifier stays stable.
                val clickChanged = (dirty and 0x380) == 256
                var actionValue = c.rememberedValue()
                if (clickChanged || actionValue === empty) {
                    actionValue = ClickAction(clickHome, 20)
                    c.updateRememberedValue(actionValue)
                }
                val action = actionValue as () -> Unit
                c.endGroup(false)
                TextComposables.text(
                    linkText, ComposeSupport.clickable(base, action), linkColor, linkSize, null, null, 0L, decoration,
                    null, 0L, 0, false, 0, 0, null, c, 100666752, 0, 130800
                )
                LayoutBasics.spacer(c, androidx.compose.foundation.layout.c_2.f(base, 35f))
                // The items are shown through ItemsContent, which gets the loaded list, the title,
                // the context and the activity.
                FlowContainer.show(
                    null, null, null, 0, 0, null,
                    ComposableLambdas.remember(673084529, ItemsContent(items, title, context, activity, 1), c),
                    c, 1572864, 63
                )
                c.endGroup(true)
            }
            val scope = c.endRestartGroup()
            if (scope != null) {
                // On a recomposition of this group alone, NoDataRestart calls the function again
                // with the same arguments; the resolved message is passed in place of the
                // original.
                scope.block = NoDataRestart(title, shownMessage, clickHome, changed, defaults)
            }
        }

        /**
         * Removes the activity's observer from the shared map and unregisters its layout listener
         * if it was tracking.
         */
        @JvmStatic
        fun stopTracking(activity: Activity) {
            val hashCode = activity.hashCode()
            var map: HashMap<Int, LayoutObserver>? = null
            if (!CrashGuard.isCrashing(LayoutObserver::class.java)) {
                try {
                    map = LayoutObserver.observers
                } catch (e: Throwable) {
                    CrashGuard.handle(LayoutObserver::class.java, e)
                }
            }
            // The entry is removed even when the listener cannot be unregistered, so a later
            // startTracking creates a fresh observer.
            val observer = map?.remove(hashCode)
            if (observer != null && !CrashGuard.isCrashing(LayoutObserver::class.java)) {
                try {
                    if (!CrashGuard.isCrashing(observer)) {
                        try {
                            // getAndSet(false) unregisters only an observer that was tracking, so
                            // calling this twice is harmless.
                            if (observer.isTracking.getAndSet(false)) {
                                val view = ViewLookup.rootView(observer.activityRef.get())
                                if (view != null) {
                                    val viewTreeObserver = view.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(observer)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(observer, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(LayoutObserver::class.java, e)
                }
            }
        }

        /**
         * A screen with six pages and an indicator card over them. The pages come from model
         * through PageContent, and events drive the pager through PagerSyncEffect.
         */
        @JvmStatic
        fun PagedContent(events: EventStream, model: ScreenModel, composer: ComposerApi, changed: Int) {
            val c = composer as ComposerImpl
            c.startRestartGroup(-1360865084)
            // The slots of events and model are packed as in NoDataContent. A result of 18 means
            // both are unchanged, and the body may then be skipped.
            if ((((if (c.changedInstance(events)) 4 else 2) or changed or
                    (if (c.changedInstance(model)) 32 else 16)) and 0x13) == 18 && c.isSkipping()
            ) {
                c.skipToGroupEnd()
            } else {
                c.startReplaceGroup(566473401)
                var countValue = c.rememberedValue()
                val empty = ComposerDefaults.empty
                if (countValue === empty) {
                    // The page count is a remembered lambda built once with 6.
                    countValue = PageCount(6)
                    c.updateRememberedValue(countValue)
                }
                val pageCount = countValue as () -> Any?
                c.endGroup(false)
                val inputs = arrayOf<Any?>()
                val saver = PagerStateImpl.saver
                val initChanged = c.changed(0) or c.changed(0.0f)
                var factoryValue = c.rememberedValue()
                if (initChanged || factoryValue === empty) {
                    factoryValue = PagerStateFactory(pageCount, 10)
                    c.updateRememberedValue(factoryValue)
                }
                // The pager state comes from x_2.d0 with PagerStateImpl's saver and the remembered
                // factory, and is cast to PagerStateImpl.
                val pagerState = com.facebook.internal.x_2.d0(inputs, saver, factoryValue as () -> Any?, c, 0, 4) as PagerStateImpl
                // The page-count lambda is written into the state on every composition, not only
                // when the state is first created.
                pagerState.pageCountState.setValue(pageCount)
                // The coroutine scope is remembered through ScopeHolder, so the indicator's page
                // jumps share one scope for as long as this screen stays in the composition.
                var holderValue = c.rememberedValue()
                if (holderValue === empty) {
                    val scope = RuntimeOps.compositionScope(c)
                    val holder = ScopeHolder(scope)
                    c.updateRememberedValue(holder)
                    holderValue = holder
                }
                val coroutineScope = (holderValue as ScopeHolder).scope
                c.startReplaceGroup(566477427)
                // The sync effect is rebuilt when the event stream instance or the pager state
                // changes. It is relaunched whenever events changes, because events is the
                // effect's key.
                val effectChanged = c.changedInstance(events) or c.changed(pagerState)
                var effectValue = c.rememberedValue()
                if (effectChanged || effectValue === empty) {
                    effectValue = PagerSyncEffect(events, pagerState, null)
                    c.updateRememberedValue(effectValue)
                }
                val effect = effectValue as (Any?, Any?) -> Any?
                c.endGroup(false)
                RuntimeOps.launchedEffect(c, events, effect)
                val base = EmptyModifier.instance
                val fillMax = androidx.compose.foundation.layout.c_2.c
                val background = ColorConstants.defaultBackground
                val rectangle = GraphicsDefaults.rectangleShape
                val columnModifier = LayoutBasics.insetPadding(androidx.compose.foundation.a_2.b(fillMax, background, rectangle))
                val policy = ColumnPolicies.forColumn(Arrangements.top, Alignments.defaultHorizontal, c, 0)
                val keyHash = c.keyHash
                val locals = c.currentLocals()
                val materialized = ModifierMaterializer.materialize(c, columnModifier)
                val factory = NodeSetters.create
                c.startNode()
                if (c.inserting) {
                    c.createNode(factory)
                } else {
                    c.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                RuntimeOps.setNodeValue(c, policy, setMeasurePolicy)
                val setLocals = NodeSetters.setLocals
                RuntimeOps.setNodeValue(c, locals, setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                if (c.inserting || c.rememberedValue() != keyHash) {
                    NodeHelpers.applyKeyHash(keyHash, c, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.setModifier
                RuntimeOps.setNodeValue(c, materialized, setModifier)
                val boxModifier = androidx.compose.foundation.a_2.b(fillMax, background, rectangle)
                val boxPolicy = BoxPolicies.forBox(Alignments.defaultBox, false)
                val boxKeyHash = c.keyHash
                val boxLocals = c.currentLocals()
                val boxMaterialized = ModifierMaterializer.materialize(c, boxModifier)
                c.startNode()
                if (c.inserting) {
                    c.createNode(factory)
                } else {
                    c.useNode()
                }
                RuntimeOps.setNodeValue(c, boxPolicy, setMeasurePolicy)
                RuntimeOps.setNodeValue(c, boxLocals, setLocals)
                if (c.inserting || c.rememberedValue() != boxKeyHash) {
                    NodeHelpers.applyKeyHash(boxKeyHash, c, boxKeyHash, setKeyHash)
                }
                RuntimeOps.setNodeValue(c, boxMaterialized, setModifier)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // The pager fills the box and gets its pages from the remembered PageContent
                // lambda, which holds the pager state, the model and the fill modifier.
                com.facebook.appevents.g_2.a(
                    pagerState, fillMax, null, null, 1, 0.0f, null, null, false, null, null,
                    ComposableLambdas.remember(-1710398746, PageContent(pagerState, model, fillMax), c), c, 100687920
                )
                // The current page read here is handed to the indicator, which makes this
                // composition follow page changes.
                val currentPage = pagerState.currentPage()
                val cardModifier = androidx.compose.foundation.a_2.b(
                    boxScope.a(androidx.compose.foundation.layout.c_2.d(base, 1.0f), Alignments.cardAlignment),
                    GraphicsDefaults.color(4294244863L), RoundedShapes.rounded(20)
                )
                val horizontalPadding = 45f
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(cardModifier, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10)
                val insetsModifier = androidx.compose.foundation.layout.a_2.i(
                    paddedModifier, LayoutBasics.asPadding(EdgeSpacing.current(c).insets, c)
                )
                c.startReplaceGroup(-1003410150)
                c.startReplaceGroup(212064437)
                c.endGroup(false)
                // The next remembered objects, each created once, back the indicator's constraint
                // layout: a Measurer for the current density, a ConstraintScope, a boolean
                // remeasure flag, a controller and a tick state.
                val density = c.consume(Locals.density) as DensityInfo
                var measurerValue = c.rememberedValue()
                if (measurerValue === empty) {
                    measurerValue = Measurer(density)
                    c.updateRememberedValue(measurerValue)
                }
                val measurer = measurerValue as Measurer
                var scopeValue = c.rememberedValue()
                if (scopeValue === empty) {
                    scopeValue = ConstraintScope()
                    c.updateRememberedValue(scopeValue)
                }
                val constraintScope = scopeValue as ConstraintScope
                var flagValue = c.rememberedValue()
                if (flagValue === empty) {
                    flagValue = RuntimeOps.mutableState(false, StateMarker.structural)
                    c.updateRememberedValue(flagValue)
                }
                val remeasureFlag = flagValue as MutableValue
                var controllerValue = c.rememberedValue()
                if (controllerValue === empty) {
                    controllerValue = ConstraintController(constraintScope)
                    c.updateRememberedValue(controllerValue)
                }
                val controller = controllerValue as ConstraintController
                // The tick state uses the never-equal policy, so every write of Unit counts as a
                // change and triggers a new measure, even though the value stays the same.
                var tickValue = c.rememberedValue()
                if (tickValue === empty) {
                    tickValue = RuntimeOps.mutableState(Unit, StateMarker.neverEqual)
                    c.updateRememberedValue(tickValue)
                }
                val tick = tickValue as MutableValue
                // The measure policy is rebuilt when the measurer instance changes; it ties
                // together the tick, the measurer, the controller and the remeasure flag.
                val policyChanged = c.changedInstance(measurer) or c.changed(257)
                var policyValue = c.rememberedValue()
                if (policyChanged || policyValue === empty) {
                    policyValue = ConstraintMeasurePolicy(tick, measurer, controller, remeasureFlag)
                    c.updateRememberedValue(policyValue)
                }
                val measurePolicy = policyValue as MeasureRules
                var toggleValue = c.rememberedValue()
                if (toggleValue === empty) {
                    toggleValue = StateToggle(14, remeasureFlag, controller)
                    c.updateRememberedValue(toggleValue)
                }
                val onChanged = toggleValue as () -> Any?
                val measurerChanged = c.changedInstance(measurer)
                var semanticsValue = c.rememberedValue()
                if (measurerChanged || semanticsValue === empty) {
                    semanticsValue = MeasurerSemantics(measurer, 21)
                    c.updateRememberedValue(semanticsValue)
                }
                // The indicator card is laid out with the measurer's semantics over the inset,
                // padded card modifier. IndicatorContent gets the current page, the scope and the
                // pager state, so it can move the pager.
                LayoutHost.layout(
                    Semantics.apply(insetsModifier, false, semanticsValue as (Any?) -> Any?),
                    ComposableLambdas.remember(
                        1200550679,
                        IndicatorContent(tick, constraintScope, onChanged, currentPage, coroutineScope, pagerState),
                        c
                    ),
                    measurePolicy, c, 48
                )
                // Closes the groups and nodes opened above in one call: the indicator groups, the
                // box and the column.
                Helpers.endGroups(c, false, true, true)
            }
            val scope = c.endRestartGroup()
            if (scope != null) {
                // PagedRestart calls the function again with the same events, model and changed
                // bits.
                scope.block = PagedRestart(events, changed, 0, model)
            }
        }

        /**
         * Reads one attribute from the platform's Animation_Activity style and returns its
         * resource id, or −1 when the style has no value for that attribute.
         */
        @JvmStatic
        fun resolveAnimationResource(context: Context, attr: Int): Int {
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            // The typed array is recycled before returning, as TypedArray requires.
            array.recycle()
            return resourceId
        }

        /**
         * A shorter empty-state page: an image, the message, a clickable link that runs clickHome,
         * and a fixed 240 gap below, with no items or loading.
         */
        @JvmStatic
        fun NoDataMessage(modifier: UiModifier, message: String?, clickHome: () -> Unit, composer: ComposerApi, changed: Int) {
            val c = composer as ComposerImpl
            c.startRestartGroup(-1066113543)
            // The message's slot is always set to 0x10 ("same"), so a change of message alone does
            // not stop the body from being skipped.
            val dirty = changed or (if (c.changed(modifier)) 4 else 2) or 0x10 or (if (c.changedInstance(clickHome)) 256 else 128)
            val shownMessage: String?
            if ((dirty and 0x93) == 146 && c.isSkipping()) {
                c.skipToGroupEnd()
                shownMessage = message
            } else {
                c.startDefaults()
                val finalDirty: Int
                if ((changed and 1) != 0 && !c.defaultsInvalid()) {
                    c.skipToGroupEnd()
                    finalDirty = dirty and 0x70.inv()
                    shownMessage = message
                } else {
                    // Here the shown message is always the string resource, whatever was passed.
                    // The caller's message is carried through only when the defaults block is
                    // skipped.
                    shownMessage = ComposeSupport.stringResource(c, 2131689865)
                    finalDirty = dirty and 0x70.inv()
                }
                c.endDefaults()
                val policy = ColumnPolicies.forColumn(Arrangements.top, Alignments.columnHorizontal, c, 48)
                val keyHash = c.keyHash
                val locals = c.currentLocals()
                val materialized = ModifierMaterializer.materialize(c, modifier)
                val factory = NodeSetters.create
                c.startNode()
                if (c.inserting) {
                    c.createNode(factory)
                } else {
                    c.useNode()
                }
                RuntimeOps.setNodeValue(c, policy, NodeSetters.setMeasurePolicy)
                RuntimeOps.setNodeValue(c, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                if (c.inserting || c.rememberedValue() != keyHash) {
                    NodeHelpers.applyKeyHash(keyHash, c, keyHash, setKeyHash)
                }
                RuntimeOps.setNodeValue(c, materialized, NodeSetters.setModifier)
                val imageRes = 2131558424
                val base = EmptyModifier.instance
                ResourceImages.image(imageRes, null, androidx.compose.foundation.layout.c_2.l(base, 95f, 133f), null, c, 432, 1016)
                LayoutBasics.spacer(c, androidx.compose.foundation.layout.c_2.f(base, 45f))
                TextComposables.text(
                    shownMessage, base, GraphicsDefaults.color(4288522685L), com.facebook.appevents.m_2.s(18),
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 3504, 0, 131056
                )
                val linkText = NodeHelpers.spacerThenString(base, 40, c, 2131689554, c)
                val decoration = TextDecor.link
                val linkColor = GraphicsDefaults.color(4282611192L)
                val linkSize = com.facebook.appevents.m_2.s(18)
                c.startReplaceGroup(-415747889)
                val clickChanged = (finalDirty and 0x380) == 256
                var actionValue = c.rememberedValue()
                if (clickChanged || actionValue === ComposerDefaults.empty) {
                    actionValue = ClickAction(clickHome, 21)
                    c.updateRememberedValue(actionValue)
                }
                val action = actionValue as () -> Unit
                c.endGroup(false)
                TextComposables.text(
                    linkText, ComposeSupport.clickable(base, action), linkColor, linkSize, null, null, 0L, decoration,
                    null, 0L, 0, false, 0, 0, null, c, 100666752, 0, 130800
                )
                LayoutBasics.spacer(c, Sizing.height(base, 240.0f))
                c.endGroup(true)
            }
            val scope = c.endRestartGroup()
            if (scope != null) {
                // MessageRestart gets the shown message and 1 as its defaults argument.
                scope.block = MessageRestart(modifier, shownMessage, clickHome, changed, 1)
            }
        }

        /**
         * Swaps the two axes of a 2-D tensor. In a 2×3 input, element [1][2] (flat index 5)
         * becomes element [2][1] (flat index 5) of the 3×2 result.
         */
        @JvmStatic
        fun transpose2D(x: Tensor?): Tensor? {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return null
            try {
                // A null input throws here and comes back as null through the catch.
                val rows = x!!.shape[0]
                val cols = x.shape[1]
                val out = Tensor(intArrayOf(cols, rows))
                val d = x.data
                val y = out.data
                for (i in 0 until rows) {
                    for (j in 0 until cols) y[j * rows + i] = d[i * cols + j]
                }
                return out
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
                return null
            }
        }

        /**
         * A vertical lazy list. Bit 2 of defaults gives a remembered list state and bit 0x20 gives
         * the default horizontal alignment.
         */
        @JvmStatic
        fun VerticalList(
            modifier: UiModifier,
            state: ListState,
            contentPadding: Paddings,
            arrangement: VerticalArrangement,
            alignment: HorizontalAlign,
            fling: DefaultFling,
            userScroll: Boolean,
            content: (Any?) -> Any?,
            composer: ComposerApi,
            changed: Int,
            defaults: Int
        ) {
            val c = composer as ComposerImpl
            c.startRestartGroup(-740714857)
            val dirty0 = if ((changed and 6) == 0) changed or (if (c.changed(modifier)) 4 else 2) else changed
            var listState = state
            // The state slot is marked "same" when it is defaulted, so a state made here never
            // counts as a caller change.
            val stateBits = if ((defaults and 2) == 0) {
                if (c.changed(state)) 32 else 16
            } else {
                16
            }
            val dirty1 = dirty0 or stateBits
            var dirty = dirty1 or 0x2d80
            val alignmentDefault = defaults and 0x20
            var horizontalAlignment = alignment
            // A defaulted alignment is marked as static in its slot (0x30000) and is not compared
            // across compositions.
            if (alignmentDefault != 0) {
                dirty = 0x32d80 or dirty1
            } else if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (c.changed(alignment)) 131072 else 65536)
            }
            var dirty2 = dirty or 0xc80000
            if ((changed and 0x6000000) == 0) {
                dirty2 = dirty2 or (if (c.changedInstance(content)) 67108864 else 33554432)
            }
            val padding: Paddings
            val verticalArrangement: VerticalArrangement
            val flingBehavior: DefaultFling
            var scrollEnabled = userScroll
            // 0x2492493 keeps bit 0 and the "same" bit of each of nine slots; skipping needs every
            // one of them to read "same".
            if ((0x2492493 and dirty2) == 38347922 && c.isSkipping()) {
                c.skipToGroupEnd()
                padding = contentPadding
                verticalArrangement = arrangement
                flingBehavior = fling
            } else {
                c.startDefaults()
                val finalDirty: Int
                if ((changed and 1) != 0 && !c.defaultsInvalid()) {
                    c.skipToGroupEnd()
                    finalDirty = (if ((defaults and 2) != 0) dirty2 and 0x70.inv() else dirty2) and 0x38e000.inv()
                    padding = contentPadding
                    verticalArrangement = arrangement
                    flingBehavior = fling
                } else {
                    // Whenever defaults are computed, the caller's padding, arrangement and scroll
                    // flag are replaced by zero padding, top arrangement and scrolling enabled;
                    // only the list state and the alignment depend on the defaults bits.
                    if ((defaults and 2) != 0) {
                        listState = ListStates.remember(c)
                        dirty2 = dirty2 and 0x70.inv()
                    }
                    val zero = 0f
                    padding = Paddings(zero, zero, zero, zero)
                    val top = Arrangements.top
                    if (alignmentDefault != 0) {
                        horizontalAlignment = Alignments.defaultHorizontal
                    }
                    // The fling behaviour is remembered and rebuilt only when the fling spec from
                    // ScrollDefaults changes.
                    val flingSpec = ScrollDefaults.fling(c)
                    val flingChanged = c.changed(flingSpec)
                    var flingValue = c.rememberedValue()
                    if (flingChanged || flingValue === ComposerDefaults.empty) {
                        flingValue = DefaultFling(flingSpec)
                        c.updateRememberedValue(flingValue)
                    }
                    flingBehavior = flingValue as DefaultFling
                    finalDirty = dirty2 and 0x38e000.inv()
                    verticalArrangement = top
                    scrollEnabled = true
                }
                c.endDefaults()
                // The fourth argument is true here and false in HorizontalList. The dirty bits are
                // repacked into the slot positions LazyLists.list expects.
                LazyLists.list(
                    modifier, listState, padding, true, flingBehavior, scrollEnabled, horizontalAlignment,
                    verticalArrangement, null, null, content, c,
                    (finalDirty and 0xe) or 0x6000 or (finalDirty and 0x70) or 0x180d80 or ((finalDirty shl 9) and 0xe000000),
                    (finalDirty shr 18) and 0x380, 3200
                )
            }
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.block = VerticalListRestart(
                    modifier, listState, padding, verticalArrangement, horizontalAlignment, flingBehavior,
                    scrollEnabled, content, changed, defaults
                )
            }
        }

        /**
         * Reverses the axes of a 3-D tensor: (a, b, c) becomes (c, b, a), and element [i][j][k]
         * moves to [k][j][i].
         */
        @JvmStatic
        fun transpose3D(x: Tensor?): Tensor? {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return null
            try {
                val a = x!!.shape[0]
                val b = x.shape[1]
                val c = x.shape[2]
                val out = Tensor(intArrayOf(c, b, a))
                val d = x.data
                val y = out.data
                for (i in 0 until a) {
                    for (j in 0 until b) {
                        for (k in 0 until c) {
                            // The output index k·a·b + j·a + i is [k][j][i] in the new shape; the
                            // input index i·b·c + j·c + k is [i][j][k].
                            y[j * a + k * a * b + i] = d[j * c + i * b * c + k]
                        }
                    }
                }
                return out
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
                return null
            }
        }

        /**
         * A horizontal lazy list. The state, the padding and the content are compared; the other
         * parameters are marked static in dirty.
         */
        @JvmStatic
        fun HorizontalList(
            modifier: UiModifier,
            state: ListState,
            contentPadding: Paddings,
            arrangement: HorizontalArrangement,
            alignment: VerticalAlign,
            fling: DefaultFling,
            userScroll: Boolean,
            content: (Any?) -> Any?,
            composer: ComposerApi,
            changed: Int
        ) {
            val c = composer as ComposerImpl
            c.startRestartGroup(-1724297413)
            // 0xb2c00 sets fixed marks in the slots of arrangement, alignment, fling and
            // userScroll, so only changes of state, padding or content can stop the body from
            // being skipped.
            val dirty = changed or (if (c.changed(state)) 32 else 16) or (if (c.changed(contentPadding)) 256 else 128) or
                0xb2c00 or (if (c.changedInstance(content)) 67108864 else 33554432)
            var horizontalArrangement = arrangement
            var verticalAlignment = alignment
            var flingBehavior = fling
            if ((0x2492493 and dirty) == 38347922 && c.isSkipping()) {
                c.skipToGroupEnd()
            } else {
                c.startDefaults()
                val finalDirty: Int
                if ((changed and 1) != 0 && !c.defaultsInvalid()) {
                    c.skipToGroupEnd()
                    finalDirty = dirty and 0x38e000.inv()
                } else {
                    // When defaults are computed, the arrangement becomes start and the alignment
                    // becomes rowVertical, whatever was passed, and the fling is remembered from
                    // ScrollDefaults.
                    val start = Arrangements.start
                    verticalAlignment = Alignments.rowVertical
                    val flingSpec = ScrollDefaults.fling(c)
                    val flingChanged = c.changed(flingSpec)
                    var flingValue = c.rememberedValue()
                    if (flingChanged || flingValue === ComposerDefaults.empty) {
                        flingValue = DefaultFling(flingSpec)
                        c.updateRememberedValue(flingValue)
                    }
                    flingBehavior = flingValue as DefaultFling
                    finalDirty = dirty and 0x38e000.inv()
                    horizontalArrangement = start
                }
                c.endDefaults()
                // Unlike VerticalList, userScroll and contentPadding are passed on as given.
                LazyLists.list(
                    modifier, state, contentPadding, false, flingBehavior, userScroll, null, null,
                    verticalAlignment, horizontalArrangement, content, c,
                    (finalDirty and 0x70) or 0x6006 or (finalDirty and 0x380) or 0x180c00,
                    6 or ((finalDirty shr 18) and 0x380), 896
                )
            }
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.block = HorizontalListRestart(
                    modifier, state, contentPadding, horizontalArrangement, verticalAlignment, flingBehavior,
                    userScroll, content, changed
                )
            }
        }

        /**
         * Packs f into the high 32 bits and f2 into the low 32 bits by raw IEEE bits, the layout
         * that center reads back. The pair (1.0f, 2.0f) gives 0x3F800000_40000000.
         */
        @JvmStatic
        fun packFloats(f: Float, f2: Float): Long {
            val high = f.toRawBits().toLong()
            // The mask keeps f2's sign bit from spreading into the high half when f2 is negative.
            return (f2.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }


        /**
         * Names the first reason the view cannot be seen, checked in this order: not attached,
         * GONE (8), INVISIBLE (4), any other non-visible value, alpha 0. It returns null for a
         * visible view, even one that is off screen or covered.
         */
        @JvmStatic
        fun describeHiddenState(view: View): String? {
            if (!view.isAttachedToWindow) return "notAttached"
            val visibility = view.visibility
            if (visibility == 8) return "viewGone"
            if (visibility == 4) return "viewInvisible"
            if (visibility != 0) return "viewNotVisible"
            if (view.alpha == 0.0f) return "viewAlphaZero"
            return null
        }

        /**
         * Allows 0 ≤ index < size. An empty list rejects every index, and index 3 on a 3-element
         * list throws.
         */
        @JvmStatic
        fun checkIndex(index: Int, list: List<*>) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(Helpers.concat("Index ", index, " is out of bounds. The list has ", size, " elements."))
            }
        }

        /**
         * Checks a half-open range [from, to). The order is tested first, so (3, 2) gives
         * IllegalArgumentException even on an empty list. Then from < 0 and to > size give
         * IndexOutOfBoundsException, and from = to = size passes.
         */
        @JvmStatic
        fun checkRange(list: List<*>, fromIndex: Int, toIndex: Int) {
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(Helpers.concat("Indices are out of order. fromIndex (", fromIndex, ") is greater than toIndex (", toIndex, ")."))
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException(Helpers.wrap(fromIndex, "fromIndex (", ") is less than 0."))
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        /**
         * Returns the largest value the other axis can hold, paired with the sizes of bitsForSize:
         * below 8191 this axis takes 13 bits and the other may go up to 262142. Sizes from 262143
         * up throw.
         */
        @JvmStatic
        fun maxConstraintBits(i: Int): Int {
            return when {
                i < 8191 -> 262142
                i < 32767 -> 65534
                i < 65535 -> 32766
                i < 262143 -> 8190
                else -> throw IllegalArgumentException(Helpers.wrap(i, "Can't represent a size of ", " in Constraints"))
            }
        }

        /**
         * Adds bias element k to channel k of every batch and position of a (n, r, c) tensor, in
         * place.
         */
        @JvmStatic
        fun addBias(x: Tensor, b: Tensor) {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return
            try {
                val n = x.shape[0]
                val r = x.shape[1]
                val c = x.shape[2]
                val d = x.data
                val bd = b.data
                for (i in 0 until n) {
                    for (j in 0 until r) {
                        for (k in 0 until c) d[j * c + i * r * c + k] += bd[k]
                    }
                }
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
            }
        }

        /**
         * Narrows a Decoder to JsonDecoder; any other format throws IllegalStateException naming
         * the decoder's class.
         */
        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            val json = decoder as? JsonDecoder
            if (json == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder::class
                )
            }
            return json
        }

        /**
         * The encoder counterpart of asJsonDecoder: non-JSON encoders throw with their class in
         * the message.
         */
        @JvmStatic
        fun asJsonEncoder(encoder: Encoder): JsonEncoder {
            val json = encoder as? JsonEncoder
            if (json == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder::class
                )
            }
            return json
        }

        /**
         * Bits one axis needs in packed constraints: 13, 15, 16 or 18 by size. The 255 returned
         * from 262143 up always breaks packConstraints's 31-bit limit.
         */
        @JvmStatic
        fun bitsForSize(i: Int): Int {
            if (i < 8191) return 13
            if (i < 32767) return 15
            if (i < 65535) return 16
            if (i < 262143) return 18
            return 255
        }

        /**
         * Builds the backing set, then hands back the shared empty instance when it holds nothing,
         * and the builder itself otherwise.
         */
        @JvmStatic
        fun finishSetBuilder(builder: SetBuilderImpl): SetBuilderImpl {
            val backing = builder.backing
            backing.build()
            return if (backing.size <= 0) SetBuilderImpl.empty else builder
        }

        /**
         * Two lowercase hex digits per byte, negative bytes included: {0x0A, −1} gives "0aff". An
         * empty array gives an empty string.
         */
        @JvmStatic
        fun toHex(bytes: ByteArray): String {
            val builder = StringBuilder(bytes.size * 2)
            for (i in bytes.indices) {
                builder.append(String.format("%02x", bytes[i]))
            }
            return builder.toString()
        }

        /**
         * Passes the shape with the flag true to a_2.b; only the shape and the mask differ from
         * clipToBounds.
         */
        @JvmStatic
        fun clip(modifier: UiModifier, shape: ClipShape): UiModifier {
            return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927)
        }

        /**
         * The same call as clip with no shape and a different mask value.
         */
        @JvmStatic
        fun clipToBounds(modifier: UiModifier): UiModifier {
            return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)
        }

        /**
         * Joins 2-D tensors side by side along the second axis. Widths 2 and 3 give rows of 5:
         * each output row holds tensor 0's row, then tensor 1's row.
         */
        @JvmStatic
        fun concatenate(tensors: Array<Tensor>?): Tensor? {
            if (CrashGuard.isCrashing(LayoutUtils::class.java)) return null
            try {
                // The row count comes from the first tensor. A null or empty array throws here and
                // comes back as null through the catch.
                val n = tensors!![0].shape[0]
                var total = 0
                for (tensor in tensors) total += tensor.shape[1]
                val out = Tensor(intArrayOf(n, total))
                val d = out.data
                for (i in 0 until n) {
                    var offset = i * total
                    for (tensor in tensors) {
                        val width = tensor.shape[1]
                        // Each tensor's row i is copied as one block and the offset moves by its
                        // width, so the blocks follow the order of the array.
                        System.arraycopy(tensor.data, i * width, d, offset, width)
                        offset += width
                    }
                }
                return out
            } catch (t: Throwable) {
                CrashGuard.handle(LayoutUtils::class.java, t)
                return null
            }
        }

        /**
         * Reads the width from the high 32 bits and the height from the low 32 bits, hands each
         * with its axis's min and max to A_2.r, and packs the two results through i_2.c.
         */
        @JvmStatic
        fun constrainSize(constraints: Long, size: Long): Long {
            return com.facebook.appevents.i_2.c(
                androidx.work.A_2.r((size shr 32).toInt(), ConstraintsOps.minWidth(constraints), ConstraintsOps.maxWidth(constraints)),
                androidx.work.A_2.r((size and 0xffffffffL).toInt(), ConstraintsOps.minHeight(constraints), ConstraintsOps.maxHeight(constraints))
            )
        }

        /**
         * Each of other's four bounds is paired with the same axis's min and max of constraints.
         * The results are packed through createConstraints, so its order and sign checks run
         * again.
         */
        @JvmStatic
        fun constrainConstraints(constraints: Long, other: Long): Long {
            return createConstraints(
                androidx.work.A_2.r(ConstraintsOps.minWidth(other), ConstraintsOps.minWidth(constraints), ConstraintsOps.maxWidth(constraints)),
                androidx.work.A_2.r(ConstraintsOps.maxWidth(other), ConstraintsOps.minWidth(constraints), ConstraintsOps.maxWidth(constraints)),
                androidx.work.A_2.r(ConstraintsOps.minHeight(other), ConstraintsOps.minHeight(constraints), ConstraintsOps.maxHeight(constraints)),
                androidx.work.A_2.r(ConstraintsOps.maxHeight(other), ConstraintsOps.minHeight(constraints), ConstraintsOps.maxHeight(constraints))
            )
        }

        /**
         * The height is handed with the constraints' min and max height to A_2.r, and its result
         * is returned.
         */
        @JvmStatic
        fun constrainHeight(height: Int, constraints: Long): Int {
            return androidx.work.A_2.r(height, ConstraintsOps.minHeight(constraints), ConstraintsOps.maxHeight(constraints))
        }

        /**
         * The width is handed with the constraints' min and max width to A_2.r, and its result is
         * returned.
         */
        @JvmStatic
        fun constrainWidth(width: Int, constraints: Long): Int {
            return androidx.work.A_2.r(width, ConstraintsOps.minWidth(constraints), ConstraintsOps.maxWidth(constraints))
        }
    }
}
