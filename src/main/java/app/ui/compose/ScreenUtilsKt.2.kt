/*
 * Holds standalone helpers for a Compose UI: tagging and tooltips on Android views, packing two
 * 32-bit values into one Long, hit-testing and screen bounds for layout nodes, bridging Play
 * Services tasks and coroutine Deferreds to suspend calls and futures, and recursive deletion with
 * okio. No function keeps state or calls across to another, except that constrainTextRange reads
 * ranges in the layout packTextRange writes and rebuilds changed ones through it. That layout puts
 * start in the high 32 bits and end in the low 32 bits.
 */
package app.ui.compose

import activity.ViewTagHolder
import ads2.NativeAdComposables
import ads.NativeAdStyle
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.autofill.AutofillId
import androidx.appcompat.widget.TooltipCompatHandler
import androidx.appcompat.widget.Y0_2
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.A_2
import animation.AssetAnimationSpec
import autofill.AutofillIdCompat
import cleaner.CleanedAppItems
import cleaner.FeedbackDialog
import cleaner.NotifyCleanerDialogContent
import cleaner.checkResultDialogs
import cleaner.loadCleanedApps
import cleaner.onCleanResultShown
import cleaner.onFeedback
import cleaner.onNotifyCleanerPromptShown
import cleaner.onNotifyCleaningShown
import cleaner.onRated
import cleaner.requestIgnoreBatteryOptimizations
import cleaner.requestNotifyCleaner
import cleaner.runCleaningProgress
import com.facebook.appevents.g_2
import com.facebook.appevents.i_2
import com.facebook.internal.x_2
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import compat.ViewApi26
import app.bean.ForceConfig
import contract.ActivityIntentContract
import contract.PermissionsContract
import dialog.ConfirmDialog
import dialog.ConfirmDialog as ConfirmPromptDialog
import focus.FocusNode
import image.ImageLoaderSingleton
import imagecompose.LocalImageLoader
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.suspendCancellableCoroutine
import layoutnode.requireLayoutNode
import lazylayout.LazyLayoutContent
import lazylayout.SaveableStateProvider
import loading.LoadingDialog
import locals.LocalActivity as LocalBaseActivity
import media.LoaderAsyncImage
import media.rememberAnimationComposition
import okio.FileSystem
import okio.Path
import permission.PermissionRequester
import runtime.DeferredCompletionHandler
import settings.SettingsConfig
import tasks.DirectExecutor
import tasks.TaskCompletionListener
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.reflect.KProperty0
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The holder is stored under the R.id.tag_compose_view_tags key, so it can only be read back with
 * getTag on that same id, and a later call replaces the earlier holder.
 */
fun View.setViewTag(holder: ViewTagHolder) {
    setTag(R.id.tag_compose_view_tags, holder)
}

/**
 * From API 26 the work goes to Y0_2.a. Below that, if TooltipCompatHandler.k refers to this view,
 * TooltipCompatHandler.b(null) is called first. Then a null or empty tooltip ends the tooltip on
 * the view, and a non-empty one builds a new TooltipCompatHandler for it.
 */
fun setTooltipCompat(view: View, tooltip: CharSequence?) {
    if (Build.VERSION.SDK_INT >= 26) {
        Y0_2.a(view, tooltip)
    } else {
        val handler = TooltipCompatHandler.k
        if (handler != null && handler.a === view) {
            TooltipCompatHandler.b(null)
        }
        // TextUtils.isEmpty is true for both null and zero-length text, so either one takes this
        // branch.
        if (TextUtils.isEmpty(tooltip)) {
            val hideHandler = TooltipCompatHandler.l
            if (hideHandler != null && hideHandler.a === view) {
                hideHandler.a()
            }
            // This removes any long-click or hover listener on the view, including one the caller
            // set for another purpose.
            view.setOnLongClickListener(null)
            view.isLongClickable = false
            view.setOnHoverListener(null)
        } else {
            TooltipCompatHandler(view, tooltip)
        }
    }
}

/**
 * The declared return type is Unit even though the function only throws, so the compiler still
 * treats code after a call as reachable.
 */
fun failIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

fun failIllegalStateA(message: String) {
    throw IllegalStateException(message)
}

fun failIllegalStateB(message: String) {
    throw IllegalStateException(message)
}

/**
 * Only the top-left and bottom-right corners go through localToScreen, and the Rect is built from
 * those two points, so the result is a plain box that holds no rotation.
 */
fun LayoutCoordinates.screenBounds(): Rect {
    val bounds = boundsInRoot()
    val topLeft = localToScreen(Offset(bounds.left, bounds.top))
    val bottomRight = localToScreen(Offset(bounds.right, bounds.bottom))
    return Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
}

// Packs both floats into one long, x in the high and y in the low 32 bits.
fun packFloats(x: Float, y: Float): Long {
    // Worked example: x = 1f has raw bits 0x3F800000 and y = 2f has 0x40000000, which gives
    // 0x3F80000040000000. Masking y matters because toLong sign-extends. For y = -1f the raw bits
    // 0xBF800000 form a negative Int, and without the mask its extended ones would overwrite every
    // bit of x. The shift by 32 already drops x's extended bits.
    val high = x.toRawBits().toLong()
    return (y.toRawBits().toLong() and 0xFFFFFFFFL) or (high shl 32)
}

/**
 * The item provider is read through a remembered State instead of being passed straight down.
 * LazyLayoutContent then gets the newest provider on each recomposition, while the holder comes
 * from SaveableStateProvider.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyLayoutHost(
    itemProvider: KProperty0<LazyLayoutItemProvider>,
    modifier: Modifier,
    prefetchState: LazyLayoutPrefetchState?,
    measurePolicy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult,
) {
    // rememberUpdatedState keeps the same State object across recompositions and only swaps its
    // value to the latest itemProvider.
    val currentItemProvider = rememberUpdatedState(itemProvider)
    SaveableStateProvider { holder ->
        LazyLayoutContent(holder, prefetchState, modifier, measurePolicy, currentItemProvider)
    }
}

/**
 * Worked example: start 3 and end 7 pack to 0x0000000300000007. Negative values are rejected with
 * IllegalArgumentException before packing, because their sign bits would break the layout.
 */
fun packTextRange(start: Int, end: Int): Long {
    require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
    require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
    // end is masked so that its sign extension can never reach start's high 32 bits.
    return (end.toLong() and 0xFFFFFFFFL) or (start.toLong() shl 32)
}

/**
 * Returns false when the node or the tail of its outer coordinator is detached. Otherwise it tests
 * position against the node's root-relative box, with every edge inclusive. Worked example:
 * top-left (10, 20) and size 100 x 50 accept x from 10 to 110 and y from 20 to 70. position must
 * therefore be in root coordinates.
 */
fun FocusNode.containsPosition(position: Offset): Boolean {
    var contains = false
    if (node.isAttached) {
        val coordinator = requireLayoutNode().nodes.outerCoordinator
        if (coordinator.tail.isAttached) {
            val size = coordinator.size
            val topLeft = coordinator.localToRoot(Offset.Zero)
            val left = topLeft.x
            val top = topLeft.y
            val bottom = size.height + top
            val x = position.x
            if (left <= x && x <= size.width + left) {
                val y = position.y
                if (top <= y && y <= bottom) {
                    contains = true
                }
            }
        }
    }
    return contains
}

/**
 * The future is completed by the DeferredCompletionHandler registered through invokeOnCompletion.
 * The returned string is only the debug label that CallbackToFutureAdapter attaches to the future.
 */
fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        invokeOnCompletion(DeferredCompletionHandler(completer, this@asListenableFuture))
        "Deferred.asListenableFuture"
    }

/**
 * A task that is already complete is settled without suspending. Its stored exception is thrown
 * first, then a cancelled task throws CancellationException, and otherwise its result is returned.
 * An unfinished task suspends, and the continuation goes to TaskCompletionListener on
 * DirectExecutor.
 */
suspend fun <T> Task<T>.await(): T {
    if (isComplete) {
        val error = exception
        if (error != null) {
            throw error
        }
        if (isCanceled) {
            // On the JVM, java.util.concurrent.CancellationException is the same type coroutines
            // use for cancellation, so callers see this as a normal cancellation.
            throw CancellationException("Task $this was cancelled normally.")
        }
        return result
    }
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(DirectExecutor, TaskCompletionListener(continuation))
    }
}

/**
 * Int.MAX_VALUE is how Compose marks an unbounded constraint. Only the axis that scrolls is
 * checked, so the cross axis may still be unbounded.
 */
fun checkScrollableContainerConstraints(constraints: Constraints, orientation: Orientation) {
    if (orientation == Orientation.Vertical) {
        if (constraints.maxHeight == Int.MAX_VALUE) {
            throw IllegalStateException("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
        }
    } else if (constraints.maxWidth == Int.MAX_VALUE) {
        throw IllegalStateException("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
    }
}

// Clamps both ends of a packed text range to 0..length, returning the same range if nothing changed.
fun constrainTextRange(length: Int, range: Long): Long {
    // shr keeps the sign, but packTextRange never stores a negative start, so the high half always
    // reads back as the original start.
    val start = (range shr 32).toInt()
    val coercedStart = A_2.r(start, 0, length)
    val end = (range and 0xFFFFFFFFL).toInt()
    val coercedEnd = A_2.r(end, 0, length)
    // Giving back the same Long when nothing changed avoids packing again. packTextRange only
    // rejects negatives and does not reorder, so a start greater than end is kept in that order.
    if (coercedStart == start && coercedEnd == end) {
        return range
    }
    return packTextRange(coercedStart, coercedEnd)
}

/**
 * A missing directory counts as already empty and returns quietly. The directory itself is never
 * deleted, only what it holds. Every entry is attempted even after a failure, and only the first
 * IOException is thrown at the end; later ones are dropped.
 */
fun FileSystem.deleteContents(directory: Path) {
    val files = try {
        list(directory)
    } catch (e: FileNotFoundException) {
        return
    }
    var exception: IOException? = null
    for (file in files) {
        try {
            // Subdirectories are emptied before delete is called on them, because okio's delete
            // fails on a non-empty directory.
            if (metadata(file).isDirectory) {
                deleteContents(file)
            }
            delete(file)
        } catch (e: IOException) {
            if (exception == null) {
                exception = e
            }
        }
    }
    if (exception != null) {
        throw exception
    }
}

fun isSameIntA(expected: Int, actual: Int): Boolean = expected == actual

fun isSameIntB(expected: Int, actual: Int): Boolean = expected == actual

/**
 * AutofillId exists only from API 26, so older devices get null and callers must handle that.
 */
fun createAutofillId(view: View): AutofillIdCompat? {
    if (Build.VERSION.SDK_INT >= 26) {
        val id: AutofillId = ViewApi26.getAutofillId(view)
        return AutofillIdCompat(id)
    }
    return null
}

/**
 * The result is the Compose key code that Key builds from the Android keyCode, which is not the
 * raw Int.
 */
fun KeyEvent.getKeyCodeValue(): Long = Key(keyCode).keyCode

// Maps the Android key action to 2 for down, 1 for up and 0 for anything else.
fun KeyEvent.toKeyState(): Int {
    // ACTION_MULTIPLE and any other action fall into the else branch and map to 0.
    return when (action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }
}
