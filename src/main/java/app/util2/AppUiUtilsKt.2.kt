/*
 * Collects top-level helpers that share no state: read-only snapshots of lists and maps,
 * pointer-input gesture loops, WorkManager setup and its content-URI trigger quota check, rule
 * loading from JSON, text drawing in a DrawScope, lazy-layout index lookup, coroutine-context
 * element arithmetic, IME text slices and bidi direction, SQLite wrapper caching and
 * bring-into-view requests. Most helpers stand alone, though runInWorkContext calls
 * runFinalHandlers after each gesture. loadRuleSet appends to the global Rule.getRules() list.
 * wrapSupportSQLiteDatabase keeps its wrapper in the caller's DBRefHolder.
 */
package app.util2

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Icon
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.RemoteViews
import android.widget.TextView
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.relocation.findBringIntoViewParent
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.Configuration
import androidx.work.impl.CleanupCallback
import androidx.work.impl.Migration_11_12
import androidx.work.impl.Migration_12_13
import androidx.work.impl.Migration_15_16
import androidx.work.impl.Migration_16_17
import androidx.work.impl.Migration_1_2
import androidx.work.impl.Migration_3_4
import androidx.work.impl.Migration_4_5
import androidx.work.impl.Migration_6_7
import androidx.work.impl.Migration_7_8
import androidx.work.impl.Migration_8_9
import androidx.work.impl.Processor
import androidx.work.impl.RescheduleMigration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkMigration9To10
import androidx.work.impl.background.greedy.GreedyScheduler
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.button.ButtonStyle
import app.button.Buttons
import locals.LocalActivity as LocalBaseActivity
import app.dialog.GuideDialog
import app.dialog.NotifyGuideDialog
import app.image.ResImage
import app.loading.LoadingDialog
import app.result.RateFeedbackDialog
import app.rule.Rule
import app.tools.formatSize
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.LargeFilesActivity
import com.norroro.clean.ui.activity.UninstallActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Returns a list that cannot be changed through the result, and later changes to the receiver do
 * not show in it, because each branch takes a snapshot of the current elements.
 */
fun <T> ArrayList<T>.readOnlyList(): List<T> = when (size) {
    0 -> {
        // Use emptyList for empty lists so that we don't allocate a new ArrayList.
        emptyList()
    }
    1 -> {
        // Instead of calling `Collections.unmodifiableList(this)`, we can save an allocation by
        // taking the first element and converting it into a singleton list.
        Collections.singletonList(first())
    }
    else -> {
        // Copying before wrapping keeps the result fixed when this ArrayList is later changed,
        // e.g. adding a third item to [a, b] leaves the returned [a, b] as it is.
        Collections.unmodifiableList(ArrayList(this))
    }
}

/**
 * Same snapshot rule as readOnlyList, for maps: the result cannot be changed and does not follow
 * later changes to the receiver.
 */
fun <K, V> Map<K, V>.readOnlyMap(): Map<K, V> = when (size) {
    0 -> {
        // Use emptyMap for empty maps so that we don't allocate a new HashMap.
        emptyMap()
    }
    1 -> {
        // Instead of calling `Collections.unmodifiableMap(this)`, we can save an allocation by
        // taking the first element and converting it into a singleton map.
        val entry = this.entries.first()
        // The singleton map holds the key and value read now, so later puts into the receiver do
        // not reach it.
        Collections.singletonMap(entry.key, entry.value)
    }
    else -> {
        // A LinkedHashMap copy keeps the receiver's iteration order in the result.
        Collections.unmodifiableMap(LinkedHashMap(this))
    }
}


/**
 * Returning Nothing lets callers use this in expression branches such as when; for type "vector"
 * the message reads "Unsupported type: vector. If you wish to display this vector, use
 * androidx.compose.foundation.Image."
 */
fun throwUnsupportedType(type: String): Nothing =
    throw IllegalArgumentException("Unsupported type: $type. ${
        "If you wish to display this $type, use " + "androidx.compose.foundation.Image."
    }")


// 等待所有按下的指针抬起
suspend fun AwaitPointerEventScope.runFinalHandlers() {
    // Returns at once, without suspending, when no pointer in the current event is pressed;
    // otherwise it reads events at the Final pass until one arrives with no pressed pointer.
    if (currentEvent.changes.any { it.pressed }) {
        do {
            val events = awaitPointerEvent(PointerEventPass.Final)
        } while (events.changes.any { it.pressed })
    }
}

/**
 * Runs body once per gesture and then waits for every pointer to lift, repeating while the
 * caller's coroutine is active; the context is read before awaitPointerEventScope so the check
 * uses the outer coroutine's job.
 */
suspend fun PointerInputScope.runInWorkContext(body: suspend AwaitPointerEventScope.() -> Unit) {
    val currentContext = currentCoroutineContext()
    awaitPointerEventScope {
        // Activity is checked only between gestures; cancellation during body or the wait comes
        // through their suspending calls.
        while (currentContext.isActive) {
            body()
            runFinalHandlers()
        }
    }
}

/**
 * Counts the work items with content-URI triggers in this continuation and all its parent
 * continuations, adds the matching rows already stored, and throws IllegalArgumentException when
 * the sum passes the configured limit, e.g. limit 8, 6 stored and 3 new gives 9 and fails.
 */
fun checkContentUriTriggerLimit(
    workDatabase: WorkDatabase,
    configuration: Configuration,
    continuation: WorkContinuationImpl
) {
    // Each popped entry adds its parent continuations back, so the whole chain is counted.
    val continuations = mutableListOf(continuation)
    var existingContentUriTriggersWorkSpecs = 0
    var contentUriTriggersSpecsCount = 0
    // Works as a stack: removeLast pops the newest entry and its parents are pushed, so the loop
    // ends once every reached continuation has been counted.
    while (continuations.isNotEmpty()) {
        val current = continuations.removeLast()
        contentUriTriggersSpecsCount += current.work.count {
            it.workSpec.constraints.contentUriTriggers.isNotEmpty()
        }
        current.parents?.let { continuations.addAll(it) }
    }
    // When nothing new has triggers the database is not queried at all.
    if (contentUriTriggersSpecsCount == 0) return
    // Rows in states 2, 3 and 5 are not counted; the second argument is the number of bind
    // arguments, none here.
    val query = RoomSQLiteQuery.acquire(
        "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)",
        0
    )
    // The query runs blocking on the calling thread, and Room asserts that no suspending
    // transaction is open on it.
    workDatabase.assertNotSuspendingTransaction()
    val cursor = workDatabase.query(query)
    // An empty cursor leaves the stored count at 0; finally closes the cursor and returns the
    // query to its pool even if reading fails.
    try {
        if (cursor.moveToFirst()) {
            existingContentUriTriggersWorkSpecs = cursor.getInt(0)
        }
    } finally {
        cursor.close()
        query.release()
    }
    val limits = configuration.contentUriTriggerWorkersLimit
    // A sum equal to the limit passes; only going above it throws, with the counts in the message.
    require(existingContentUriTriggersWorkSpecs + contentUriTriggersSpecsCount <= limits) {
        "Too many workers with contentUriTriggers are enqueued:\n" +
            "contentUriTrigger workers limit: $limits;\n" +
            "already enqueued count: $existingContentUriTriggersWorkSpecs;\n" +
            "current enqueue operation count: $contentUriTriggersSpecsCount.\n" +
            "To address this issue you can: \n" +
            "1. enqueue less workers or batch some of workers with content uri triggers together;\n" +
            "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
            "Please beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed."
    }
}


/**
 * Each top-level key is a package name whose object gives a comma-separated list under "k" and a
 * string under "v"; e.g. {"p":{"k":"a,b","v":"c"}} adds Rule("p", [a, b], "c"). Non-object values
 * and missing or empty "k" are skipped, a missing "v" becomes "", and each call appends, so
 * loading twice adds duplicates.
 */
fun loadRuleSet(jsonRuleSet: JSONObject) {
    val keys = jsonRuleSet.keys()
    while (keys.hasNext()) {
        val packageName = keys.next()
        val ruleSet = jsonRuleSet.optJSONObject(packageName) ?: continue
        val exclude = ruleSet.optString("k")
        val redirect = ruleSet.optString("v")
        if (exclude.isEmpty()) continue
        Rule.getRules().add(Rule(packageName, exclude.split(","), redirect))
    }
}

/**
 * Builds the Room database, the shared task executor, trackers, processor and schedulers, and
 * returns the WorkManagerImpl that owns them all.
 */
fun createWorkDatabase(context: Context, configuration: Configuration): WorkManagerImpl {
    val workTaskExecutor = WorkManagerTaskExecutor(configuration.taskExecutor)
    val applicationContext = context.applicationContext
    val serialTaskExecutor = workTaskExecutor.serialTaskExecutor
    val useTestDatabase = context.resources.getBoolean(R.bool.workmanager_test_configuration)
    val clock = configuration.clock
    // The boolean resource picks an in-memory database that allows main-thread queries; otherwise
    // a file database is opened through the framework helper.
    val builder = if (useTestDatabase) {
        Room.inMemoryDatabaseBuilder(applicationContext, WorkDatabase::class.java)
            .allowMainThreadQueries()
    } else {
        // The custom helper factory copies only the name and callback that Room hands over into a
        // new configuration for the framework factory.
        Room.databaseBuilder(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
            .openHelperFactory { helperConfig ->
                val configBuilder = SupportSQLiteOpenHelper.Configuration.builder(applicationContext)
                configBuilder.name(helperConfig.name).callback(helperConfig.callback)
                FrameworkSQLiteOpenHelperFactory().create(configBuilder.build())
            }
    }
    // Queries run on the serial executor one at a time; the migrations form the upgrade path, and
    // a version with no path is dropped and recreated by fallbackToDestructiveMigration, losing
    // stored work.
    val database = builder.setQueryExecutor(serialTaskExecutor)
        .addCallback(CleanupCallback(clock))
        .addMigrations(Migration_1_2)
        .addMigrations(RescheduleMigration(applicationContext, 2, 3))
        .addMigrations(Migration_3_4)
        .addMigrations(Migration_4_5)
        .addMigrations(RescheduleMigration(applicationContext, 5, 6))
        .addMigrations(Migration_6_7)
        .addMigrations(Migration_7_8)
        .addMigrations(Migration_8_9)
        .addMigrations(WorkMigration9To10(applicationContext))
        .addMigrations(RescheduleMigration(applicationContext, 10, 11))
        .addMigrations(Migration_11_12)
        .addMigrations(Migration_12_13)
        .addMigrations(Migration_15_16)
        .addMigrations(Migration_16_17)
        .fallbackToDestructiveMigration()
        .build()
    // The same trackers and processor instances go both to GreedyScheduler and to WorkManagerImpl,
    // so both see one state.
    val trackers = Trackers(context.applicationContext, workTaskExecutor)
    val processor = Processor(context.applicationContext, configuration, workTaskExecutor, database)
    // Two schedulers: the best one the platform offers for background work and a greedy one that
    // runs work in this process.
    val schedulers = listOf<Scheduler>(
        Schedulers.createBestAvailableBackgroundScheduler(context, database, configuration),
        GreedyScheduler(
            context,
            configuration,
            trackers,
            processor,
            WorkLauncherImpl(processor, workTaskExecutor),
            workTaskExecutor
        )
    )
    return WorkManagerImpl(
        context.applicationContext,
        configuration,
        workTaskExecutor,
        database,
        schedulers,
        processor,
        trackers
    )
}

/**
 * Measures the text within the space left between topLeft and the draw area's size, e.g. size
 * 300×200 with topLeft (20, 50) gives a maximum of 280×150; topLeft must lie inside the area,
 * since Constraints needs non-negative maximums.
 */
fun DrawScope.drawTextLayout(textMeasurer: TextMeasurer, text: String, topLeft: Offset, style: TextStyle) {
    val textLayoutResult = textMeasurer.measure(
        text = AnnotatedString(text),
        style = style,
        maxLines = Int.MAX_VALUE,
        constraints = Constraints(
            minWidth = 0,
            maxWidth = ceil(size.width - topLeft.x).roundToInt(),
            minHeight = 0,
            maxHeight = ceil(size.height - topLeft.y).roundToInt()
        ),
        layoutDirection = layoutDirection,
        density = this
    )
    // Translating first puts the clip rectangle in the text's own coordinates starting at topLeft.
    withTransform({
        translate(topLeft.x, topLeft.y)
        // 文字超出且不允许可见溢出时裁剪
        if (textLayoutResult.hasVisualOverflow &&
            textLayoutResult.layoutInput.overflow != TextOverflow.Visible
        ) {
            clipRect(
                0f,
                0f,
                textLayoutResult.size.width.toFloat(),
                textLayoutResult.size.height.toFloat()
            )
        }
    }) {
        // The paragraphs are painted straight onto the canvas while the translation and any clip
        // are applied.
        textLayoutResult.multiParagraph.paint(drawContext.canvas)
    }
}


/**
 * Plain equality of the two Ints, with no conversion or masking.
 */
fun Int.isSameLocationAs(other: Int): Boolean {
    return this == other
}

fun Int.isSameRawValueAs(other: Int): Boolean {
    return this == other
}

/**
 * Keeps index when the key is null or the list is empty, returns it fast when the item there still
 * has the key, otherwise looks the key up, e.g. key "b" moved from 3 to 5 gives 5; a key no longer
 * present falls back to index.
 */
@OptIn(ExperimentalFoundationApi::class)
fun indexOfOrFind(index: Int, itemProvider: LazyLayoutItemProvider, key: Any?): Int {
    if (key == null || itemProvider.itemCount == 0) return index
    // The bound check keeps getKey from reading past the end after the list shrank.
    if (index < itemProvider.itemCount && key == itemProvider.getKey(index)) return index
    val foundIndex = itemProvider.getIndex(key)
    if (foundIndex != -1) return foundIndex
    return index
}

/**
 * A single element is a context holding only itself, so it matches a key only when that is its own
 * key.
 */
fun CoroutineContext.Element.getElementOrNull(key: CoroutineContext.Key<*>): CoroutineContext.Element? =
    if (this.key == key) this else null

//IME扩展
fun TextFieldValue.getSelectedText(): AnnotatedString {
    // min and max keep the slice in order even when the selection runs backwards.
    return annotatedString.subSequence(selection.min, selection.max)
}

/**
 * The end is clamped to the text length, e.g. text of 10 chars, cursor at 8 and length 5 gives 8
 * to 10.
 */
fun TextFieldValue.getTextAfterCursor(length: Int): AnnotatedString {
    return annotatedString.subSequence(
        selection.max,
        min(selection.max + length, annotatedString.text.length)
    )
}


/**
 * The start is clamped at 0, e.g. cursor at 2 and length 5 gives 0 to 2.
 */
fun TextFieldValue.getTextBeforeCursor(length: Int): AnnotatedString {
    return annotatedString.subSequence(max(0, selection.min - length), selection.min)
}

// 偏移所在行非空时取双向文本方向，否则取段落方向
fun TextLayoutResult.cursorAnchorInfo(offset: Int): ResolvedTextDirection {
    // Uses the bidi run direction when a neighbouring offset lies on the same line, otherwise the
    // paragraph direction; offset 0 has no previous neighbour and offset equal to the text length
    // has no next one, and empty text always falls back to the paragraph.
    if (layoutInput.text.text.isNotEmpty()) {
        val line = getLineForOffset(offset)
        if ((offset != 0 && line == getLineForOffset(offset - 1)) ||
            (offset != layoutInput.text.text.length && line == getLineForOffset(offset + 1))
        ) {
            return getBidiRunDirection(offset)
        }
    }
    return getParagraphDirection(offset)
}

fun wrapSupportSQLiteDatabase(
    refHolder: FrameworkSQLiteOpenHelper.DBRefHolder,
    database: SQLiteDatabase
): FrameworkSQLiteDatabase {
    // Keeps one wrapper per open database in refHolder: it is reused while it wraps this same
    // SQLiteDatabase and replaced when the instance changes.
    var wrappedDb = refHolder.db
    if (wrappedDb == null || !wrappedDb.isDelegate(database)) {
        wrappedDb = FrameworkSQLiteDatabase(database)
        refHolder.db = wrappedDb
    }
    return wrappedDb
}

/**
 * Removing its own key leaves an empty context; any other key leaves the element unchanged.
 */
fun CoroutineContext.Element.minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
    if (this.key == key) EmptyCoroutineContext else this

/**
 * Only runs with a connection and an editor without hint text; the walk climbs parents and stops
 * at the first one that is not a View, such as the hierarchy's root or null.
 */
fun InputConnection?.findPaneContent(editorInfo: EditorInfo, parentView: TextView) {
    if (this != null && editorInfo.hintText == null) {
        // 向上遍历父视图
        var currentView: ViewParent? = parentView.parent
        while (currentView is View) {
            currentView = currentView.parent
        }
    }
}

/**
 * Folds every element of context into this one, removing any element with the same key first so
 * the right side wins, e.g. Job A plus Job B gives Job B.
 */
fun CoroutineContext.Element.plus(context: CoroutineContext): CoroutineContext =
    if (context === EmptyCoroutineContext) this else
        context.fold(this as CoroutineContext) { acc, element ->
            val removed = acc.minusKey(element.key)
            // When removal leaves nothing, the element stands alone instead of being combined with
            // an empty context.
            if (removed === EmptyCoroutineContext) element else removed + element
        }

/**
 * Asks the nearest bring-into-view parent to make the given rect, in this node's coordinates, or
 * else the node's whole bounds visible, suspending until it finishes; a detached node is checked
 * first because requireLayoutCoordinates needs an attached one, and a missing parent means nothing
 * happens.
 */
suspend fun DelegatableNode.runIfFocused(rect: Rect?) {
    if (!node.isAttached) return
    val layoutCoordinates = requireLayoutCoordinates()
    val parent = findBringIntoViewParent() ?: return
    parent.bringChildIntoView(layoutCoordinates) {
        rect ?: layoutCoordinates.size.toSize().toRect()
    }
}
