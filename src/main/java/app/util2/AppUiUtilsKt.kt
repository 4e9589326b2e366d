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
import app.compose.LocalBaseActivity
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
        // Copies first, so later changes to the source list do not show through the returned view.
        Collections.unmodifiableList(ArrayList(this))
    }
}

fun <K, V> Map<K, V>.readOnlyMap(): Map<K, V> = when (size) {
    0 -> {
        // Use emptyMap for empty maps so that we don't allocate a new HashMap.
        emptyMap()
    }
    1 -> {
        // Instead of calling `Collections.unmodifiableMap(this)`, we can save an allocation by
        // taking the first element and converting it into a singleton map.
        val entry = this.entries.first()
        // A snapshot of the single entry. Later changes to the source map do not show through.
        Collections.singletonMap(entry.key, entry.value)
    }
    else -> {
        // LinkedHashMap keeps the source's iteration order in the copy.
        Collections.unmodifiableMap(LinkedHashMap(this))
    }
}


/**
 * Returns Nothing, so a call can stand in any when branch or expression.
 */
fun throwUnsupportedType(type: String): Nothing =
    throw IllegalArgumentException("Unsupported type: $type. ${
        "If you wish to display this $type, use " + "androidx.compose.foundation.Image."
    }")


fun updateWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) {
    val views = RemoteViews(context.packageName, R.layout.an_widget_layout)
    // The update runs in a new scope not tied to any lifecycle, so it happens after this function
    // returns and cannot be cancelled.
    CoroutineScope(Dispatchers.b).launch {
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}

@Composable
fun ShowImageContent(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
    // Spacer draws nothing itself. All content comes from onDraw, and without a size modifier the
    // area is zero.
    Spacer(modifier.drawBehind(onDraw))
}

@Composable
fun showCleanDialog(
    size: Long,
    text: String = stringResource(R.string.clean_dialog_text),
    isColor: Boolean = true,
    btnText1: String = "CleanupResult",
    btnText2: String,
    btnText3: String,
    title: String = "normalCleaning",
    backClick: () -> Unit
) {
    val activity = LocalBaseActivity.current
    // Starts true so the clean animation shows first. The animation's end callback flips it to
    // false, which swaps in the result screen.
    val showDialog = remember { mutableStateOf(true) }
    Dialog(
        onDismissRequest = {
            showDialog.value = false
            backClick()
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // 先播放清理动画，结束后显示结果页
        if (getBooleanState(showDialog)) {
            // title also picks the Lottie asset, e.g. "anim/normalCleaning.json".
            ShowCleanAnimation(size, title) {
                showDialog.value = false
            }
        } else {
            ShowResultScreen(btnText1, size, isColor, text)
        }
    }
}

fun getBooleanState(
    key: MutableState<Boolean>
): Boolean {
    // Reading value inside composition subscribes the caller to changes.
    return key.value
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ShowResultScreen(
    type: String,
    size: Long,
    isColor: Boolean,
    content1: String
) {
    val sizePair = formatSize(size)
    val context = LocalContext.current
    val activity = LocalBaseActivity.current

    val featureList = remember { mutableStateOf(emptyList<String>()) }
    val showRateDialog = remember { mutableStateOf(false) }
    val showSystemSetting = remember { mutableStateOf(false) }
    val showNotifyDialog = remember { mutableStateOf(false) }
    val showRateFeedback = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val contract = remember { h.c_2() }
    val launcher = com.facebook.appevents.i_2.E(contract)

    // These strings match the "ShortCut.from" extras set in updateShortcuts.
    LaunchedEffect(Unit) {
        featureList.value = listOf("AIClean", "largeFiles", "noticeclean", "uninstall")
    }
    // 根据已记录的次数决定显示哪个引导弹窗
    LaunchedEffect(Unit) {
        val prefs = CleanApplication.prefs
        // Only the first counter still at zero wins, so at most one guide dialog is chosen each
        // time this screen enters composition.
        when {
            prefs.getLong("lastRateDialogTime", 0L) == 0L -> showRateDialog.value = true
            prefs.getInt("requestBatteryIgnoreCnt", 0) == 0 -> showSystemSetting.value = true
            prefs.getInt("requestNotifyCleanerCnt", 0) == 0 -> showNotifyDialog.value = true
        }
    }

    if (showLoading.value) {
        LoadingDialog()
    }

    if (showRateDialog.value) {
        // Stamping the time makes the check above skip the rate dialog on later visits.
        CleanApplication.prefs.edit().putLong("lastRateDialogTime", System.currentTimeMillis()).apply()
        androidx.work.A_2.c(
            { _ ->
                showRateDialog.value = false
                showRateFeedback.value = true
            },
            { showRateDialog.value = false }
        )
    }

    if (showRateFeedback.value) {
        RateFeedbackDialog { _ ->
            showRateFeedback.value = false
        }
    }

    if (showSystemSetting.value) {
        val reuestRecordCnt = CleanApplication.prefs.getInt("requestBatteryIgnoreCnt", 0)
        // Raising the counter above zero keeps the check above from choosing this dialog again.
        CleanApplication.prefs.edit().putInt("requestBatteryIgnoreCnt", reuestRecordCnt + 1).apply()
        CleanApplication.prefs.edit().putLong("lastApplyBatteryIgnoreTime", System.currentTimeMillis())
            .apply()
        val dialogTitle = stringResource(R.string.battery_guide_title)
        val dialogContent = buildAnnotatedString {
            append(" " + stringResource(R.string.battery_guide_content))
        }
        val dialogButton = stringResource(R.string.battery_guide_button)
        GuideDialog(
            R.mipmap.ic_battery_guide,
            dialogTitle,
            dialogContent,
            dialogButton,
            { showSystemSetting.value = false },
            { showSystemSetting.value = false }
        )
    }

    if (showNotifyDialog.value) {
        LaunchedEffect(Unit) {
        }
        val notifyRecordCnt = CleanApplication.prefs.getInt("requestNotifyCleanerCnt", 0)
        // Raising the counter above zero keeps the check above from choosing this dialog again.
        CleanApplication.prefs.edit().putInt("requestNotifyCleanerCnt", notifyRecordCnt + 1).apply()
        CleanApplication.prefs.edit().putLong("lastApplyNotifyCleanerTime", System.currentTimeMillis())
            .apply()
        val dialogTitle = stringResource(R.string.notify_guide_title)
        val dialogContent = buildAnnotatedString {
            append(stringResource(R.string.notify_guide_content))
        }
        val dialogButton = stringResource(R.string.notify_guide_button)
        NotifyGuideDialog(
            R.mipmap.ic_notify_guide,
            dialogTitle,
            dialogContent,
            dialogButton,
            { showNotifyDialog.value = false },
            { showNotifyDialog.value = false }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 10.dp)
            .padding(top = 44.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(70.dp))
        ResImage(
            R.mipmap.ic_clean_result,
            null,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 85.dp)
                .aspectRatio(1.78f),
            contentScale = ContentScale.b
        )
        Spacer(Modifier.height(30.dp))
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 34.sp, fontWeight = FontWeight.h)) {
                    // String.format uses the default locale, so some locales show a comma, e.g.
                    // "1,50".
                    append("%.2f".format(sizePair.first))
                }
                append(" " + sizePair.second)
            },
            modifier = Modifier.fillMaxWidth(),
            color = ComposeColor(0xFF23345D),
            fontSize = 18.sp,
            fontWeight = FontWeight.f,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.result_cleaned_tip),
            modifier = Modifier.fillMaxWidth(),
            color = ComposeColor(0xFF23345D),
            fontSize = 16.sp,
            fontWeight = FontWeight.d,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (isColor) {
            Spacer(Modifier.height(50.dp))
            Buttons.ColorButton(Modifier, PaddingValues(horizontal = 0.dp), content1, false, ButtonStyle.SMALL_BLUE)
        }
        Spacer(Modifier.height(20.dp))
        FlowRow {
            featureList.value.forEach { item ->
                Text(text = item)
            }
        }
    }
}


@Composable
fun ShowCleanAnimation(size: Long, content1: String, onDismissRequest: () -> Unit,) {
    val sizePair = formatSize(size)
    // Counts down from the formatted amount, not from raw bytes. The Animatable is remembered
    // without a key, so a new size restarts from its current value.
    val animatableNumber = remember { Animatable(sizePair.first) }
    LaunchedEffect(size) {
        // The screen switches when this count reaches 0, not when the Lottie animation ends. The
        // Lottie loops forever.
        animatableNumber.animateTo(0f)
        onDismissRequest()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.weight(120f))
        val assetName = "anim/" + content1 + ".json"
        val composition = rememberLottieComposition(LottieCompositionSpec.Asset(assetName)).value
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            iterations = LottieConstants.IterateForever
        )
        Spacer(Modifier.weight(90f))
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 84.sp, fontWeight = FontWeight.f)) {
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    append("%.2f".format(animatableNumber.value))
                }
                append(sizePair.second)
            },
            modifier = Modifier.fillMaxWidth(),
            color = ComposeColor(0xFFFDFDFF),
            fontSize = 32.sp,
            fontWeight = FontWeight.f,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.weight(20f))
        // Must match the default title in showCleanDialog to get the normal-clean tip.
        val tip = if (content1 == "normalCleaning") {
            stringResource(R.string.normal_clean_tip)
        } else {
            stringResource(R.string.clean_tip)
        }
        Text(
            text = tip,
            modifier = Modifier.fillMaxWidth(),
            color = ComposeColor.c,
            fontSize = 22.sp,
            fontWeight = FontWeight.d,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.weight(109f))
    }
}

// 等待所有按下的指针抬起
suspend fun AwaitPointerEventScope.runFinalHandlers() {
    // Returns at once when nothing is pressed. Otherwise it waits on the Final pass until every
    // pointer is up.
    if (currentEvent.changes.any { it.pressed }) {
        do {
            val events = awaitPointerEvent(PointerEventPass.Final)
        } while (events.changes.any { it.pressed })
    }
}

suspend fun PointerInputScope.runInWorkContext(body: suspend AwaitPointerEventScope.() -> Unit) {
    val currentContext = currentCoroutineContext()
    awaitPointerEventScope {
        // Checks the outer coroutine's context, so the loop stops when the caller is cancelled.
        // After each body run it waits for all pointers to lift, so the next run starts with no
        // pointer down.
        while (currentContext.isActive) {
            body()
            runFinalHandlers()
        }
    }
}

fun checkContentUriTriggerLimit(
    workDatabase: WorkDatabase,
    configuration: Configuration,
    continuation: WorkContinuationImpl
) {
    // Only the continuations in this list are counted. The popped entry adds nothing back, so the
    // loop runs once for the given continuation.
    val continuations = mutableListOf(continuation)
    var existingContentUriTriggersWorkSpecs = 0
    var contentUriTriggersSpecsCount = 0
    while (continuations.isNotEmpty()) {
        val current = continuations.removeLast()
        contentUriTriggersSpecsCount += current.work.count {
            it.workSpec.constraints.contentUriTriggers.isNotEmpty()
        }
    }
    // Nothing in this enqueue uses content URI triggers, so the database query is skipped
    // entirely.
    if (contentUriTriggersSpecsCount == 0) return
    val query = RoomSQLiteQuery.acquire(
        "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)",
        0
    )
    // The count below is a blocking query, so it must not run inside a suspending Room
    // transaction.
    workDatabase.assertNotSuspendingTransaction()
    val cursor = workDatabase.query(query)
    try {
        if (cursor.moveToFirst()) {
            existingContentUriTriggersWorkSpecs = cursor.getInt(0)
        }
    } finally {
        cursor.close()
        query.release()
    }
    val limits = configuration.contentUriTriggerWorkersLimit
    // Throws IllegalArgumentException when already-enqueued plus new trigger workers exceed the
    // configured limit. Equal to the limit is allowed.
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


fun loadRuleSet(jsonRuleSet: JSONObject) {
    // Each top-level key is a package name. Values that are not JSON objects are skipped.
    val keys = jsonRuleSet.keys()
    while (keys.hasNext()) {
        val packageName = keys.next()
        val ruleSet = jsonRuleSet.optJSONObject(packageName) ?: continue
        val exclude = ruleSet.optString("k")
        val redirect = ruleSet.optString("v")
        // optString gives "" for a missing "k", so such entries add no rule. A missing "v" becomes
        // an empty redirect.
        if (exclude.isEmpty()) continue
        // Rules are appended, so loading the same JSON twice adds duplicates. split keeps empty
        // pieces, e.g. "a,,b" gives ["a", "", "b"].
        Rule.getRules().add(Rule(packageName, exclude.split(","), redirect))
    }
}

fun createWorkDatabase(context: Context, configuration: Configuration): WorkManagerImpl {
    val workTaskExecutor = WorkManagerTaskExecutor(configuration.taskExecutor)
    val applicationContext = context.applicationContext
    val serialTaskExecutor = workTaskExecutor.serialTaskExecutor
    val useTestDatabase = context.resources.getBoolean(R.bool.workmanager_test_configuration)
    val clock = configuration.clock
    val builder = if (useTestDatabase) {
        // The test configuration keeps everything in memory and allows main-thread queries, so
        // nothing survives the process.
        Room.inMemoryDatabaseBuilder(applicationContext, WorkDatabase::class.java)
            .allowMainThreadQueries()
    } else {
        // The file name identifies the existing queue. Opening a different name starts from an
        // empty database.
        Room.databaseBuilder(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
            .openHelperFactory { helperConfig ->
                val configBuilder = SupportSQLiteOpenHelper.Configuration.builder(applicationContext)
                configBuilder.name(helperConfig.name).callback(helperConfig.callback)
                FrameworkSQLiteOpenHelperFactory().create(configBuilder.build())
            }
    }
    // The query executor is serial, so Room queries from WorkManager run one at a time.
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
    val trackers = Trackers(context.applicationContext, workTaskExecutor)
    val processor = Processor(context.applicationContext, configuration, workTaskExecutor, database)
    // Order of the list: the best available background scheduler comes first, then the greedy
    // scheduler.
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
 * Draws a 300x300 px rounded-rectangle progress ring. The size is in pixels while stroke and
 * radius are in dp, so the ring gets thinner relative to the bitmap as density rises. Segment
 * lengths stay positive only while strokeWidth / 2 + cornerRadius < 150 px. progress is read as
 * 0..1. Anything above 1 still ends at the top middle, because no segment follows the last one.
 */
fun createProgressBitmap(
    context: Context,
    progress: Float,
    colorHex: String
): Bitmap {

    // 进度条线宽
    val strokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        context.resources.displayMetrics
    )

    // 圆角半径
    val cornerRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20f,
        context.resources.displayMetrics
    )

    val bitmapSize = 300 // 图片尺寸为300x300
    val bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    // 背景路径 (#E6E6E6)
    paint.color = Color.parseColor("#E6E6E6")
    // Inset by half the stroke so the whole stroke width stays inside the bitmap. The progress
    // path uses the same inset and radius, so it lies exactly on this track.
    canvas.drawRoundRect(
        strokeWidth / 2,
        strokeWidth / 2,
        bitmapSize - strokeWidth / 2,
        bitmapSize - strokeWidth / 2,
        cornerRadius,
        cornerRadius,
        paint
    )

    // 进度路径
    paint.color = Color.parseColor(colorHex)

    // 计算各部分的长度
    val centralLength = (bitmapSize / 2 - strokeWidth / 2 - cornerRadius)
    val cornerArcLength = cornerRadius * PI.toFloat() / 2 // 四分之一圆弧长度
    // A straight side minus both corner arcs: 300 - 4 - 40 = 256 px at density 1.
    val edgeLength = bitmapSize - strokeWidth / 2 - strokeWidth / 2 - 2 * cornerRadius
    val endLength = bitmapSize - strokeWidth / 2 - cornerRadius - bitmapSize / 2f // 上边右半段长度

    // Perimeter of the centerline, starting at top middle and going counterclockwise with three
    // full edges plus the two top halves. At density 1: 128 + 4 * 31.42 + 3 * 256 + 128 ≈ 1149.7
    // px. With progress 0.5 (≈574.8 px) the path ends at x = 2 + 20 + 128 = 150 on the bottom
    // edge, which is the exact bottom middle.
    val progressLength = (centralLength + cornerArcLength + edgeLength + cornerArcLength + edgeLength +
        cornerArcLength + edgeLength + cornerArcLength + endLength) * progress

    var currentProgress = progressLength
    val progressPath = Path()

    progressPath.moveTo(bitmapSize / 2f, strokeWidth / 2) // 起点: 中间上边

    // 上边左半段
    if (currentProgress <= centralLength) {
        progressPath.lineTo(
            bitmapSize / 2f - currentProgress,
            strokeWidth / 2
        )
        currentProgress = 0f
    } else {
        progressPath.lineTo(
            strokeWidth / 2 + cornerRadius,
            strokeWidth / 2
        )
        currentProgress -= centralLength
    }

    // 到左上角圆弧
    if (currentProgress > 0) {
        val arcRectF = RectF(
            strokeWidth / 2, strokeWidth / 2,
            strokeWidth / 2 + cornerRadius * 2, strokeWidth / 2 + cornerRadius * 2
        )
        if (currentProgress < cornerArcLength) {
            // Android angles run clockwise from 3 o'clock, so -90 is the top of the corner circle.
            // A negative sweep goes counterclockwise, and the partial sweep is proportional to the
            // remaining length.
            progressPath.arcTo(arcRectF, -90f, -(currentProgress / cornerArcLength) * 90f)
            currentProgress = 0f
        } else {
            progressPath.arcTo(arcRectF, -90f, -90f)
            currentProgress -= cornerArcLength
        }
    }

    // 到左边
    if (currentProgress > 0) {
        if (currentProgress < edgeLength) {
            progressPath.lineTo(
                strokeWidth / 2,
                strokeWidth / 2 + cornerRadius + currentProgress
            )
            currentProgress = 0f
        } else {
            progressPath.lineTo(
                strokeWidth / 2,
                bitmapSize - strokeWidth / 2 - cornerRadius
            )
            currentProgress -= edgeLength
        }
    }

    // 到左下角圆弧
    if (currentProgress > 0) {
        val arcRectF = RectF(
            strokeWidth / 2,
            bitmapSize - strokeWidth / 2 - 2 * cornerRadius,
            strokeWidth / 2 + 2 * cornerRadius,
            bitmapSize - strokeWidth / 2
        )
        if (currentProgress < cornerArcLength) {
            // 180 is the leftmost point of this corner circle, where the left edge ends.
            progressPath.arcTo(arcRectF, 180f, -(currentProgress / cornerArcLength) * 90f)
            currentProgress = 0f
        } else {
            progressPath.arcTo(arcRectF, 180f, -90f)
            currentProgress -= cornerArcLength
        }
    }

    // 到底边
    if (currentProgress > 0) {
        if (currentProgress < edgeLength) {
            progressPath.lineTo(
                strokeWidth / 2 + cornerRadius + currentProgress,
                bitmapSize - strokeWidth / 2
            )
            currentProgress = 0f
        } else {
            progressPath.lineTo(
                bitmapSize - strokeWidth / 2 - cornerRadius,
                bitmapSize - strokeWidth / 2
            )
            currentProgress -= edgeLength
        }
    }

    // 到右下角圆弧
    if (currentProgress > 0) {
        val arcRectF = RectF(
            bitmapSize - strokeWidth / 2 - 2 * cornerRadius,
            bitmapSize - strokeWidth / 2 - 2 * cornerRadius,
            bitmapSize - strokeWidth / 2,
            bitmapSize - strokeWidth / 2
        )
        if (currentProgress < cornerArcLength) {
            // 90 is the bottom point of this corner circle, where the bottom edge ends.
            progressPath.arcTo(arcRectF, 90f, -(currentProgress / cornerArcLength) * 90f)
            currentProgress = 0f
        } else {
            progressPath.arcTo(arcRectF, 90f, -90f)
            currentProgress -= cornerArcLength
        }
    }

    // 到右边
    if (currentProgress > 0) {
        if (currentProgress < edgeLength) {
            progressPath.lineTo(
                bitmapSize - strokeWidth / 2,
                bitmapSize - strokeWidth / 2 - cornerRadius - currentProgress
            )
            currentProgress = 0f
        } else {
            progressPath.lineTo(
                bitmapSize - strokeWidth / 2,
                strokeWidth / 2 + cornerRadius
            )
            currentProgress -= edgeLength
        }
    }

    // 到右上角圆弧
    if (currentProgress > 0) {
        val arcRectF = RectF(
            bitmapSize - strokeWidth / 2 - 2 * cornerRadius,
            strokeWidth / 2,
            bitmapSize - strokeWidth / 2,
            strokeWidth / 2 + 2 * cornerRadius
        )
        if (currentProgress < cornerArcLength) {
            // 0 is the rightmost point of this corner circle, where the right edge ends.
            progressPath.arcTo(arcRectF, 0f, -(currentProgress / cornerArcLength) * 90f)
            currentProgress = 0f
        } else {
            progressPath.arcTo(arcRectF, 0f, -90f)
            currentProgress -= cornerArcLength
        }
    }

    // 到上边第二段
    if (currentProgress > 0) {
        // Whatever remains is compared with endLength, not edgeLength, because the last piece is
        // only the right half of the top edge.
        if (currentProgress < endLength) {
            progressPath.lineTo(
                bitmapSize - strokeWidth / 2 - cornerRadius - currentProgress,
                strokeWidth / 2
            )
        } else {
            progressPath.lineTo(bitmapSize / 2f, strokeWidth / 2) // 中间点
        }
    }

    canvas.drawPath(progressPath, paint)

    return bitmap
}

fun DrawScope.drawTextLayout(textMeasurer: TextMeasurer, text: String, topLeft: Offset, style: TextStyle) {
    // The maximum size is the space right of and below topLeft, rounded up. topLeft must lie
    // inside the draw area, because Constraints rejects negative sizes.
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
    withTransform({
        translate(topLeft.x, topLeft.y)
        // 文字超出且不允许可见溢出时裁剪
        if (textLayoutResult.hasVisualOverflow &&
            textLayoutResult.layoutInput.overflow != TextOverflow.Visible
        ) {
            // Clipping happens after the translate, so (0, 0) here is topLeft.
            clipRect(
                0f,
                0f,
                textLayoutResult.size.width.toFloat(),
                textLayoutResult.size.height.toFloat()
            )
        }
    }) {
        textLayoutResult.multiParagraph.paint(drawContext.canvas)
    }
}


fun Int.isSameLocationAs(other: Int): Boolean {
    return this == other
}

fun Int.isSameRawValueAs(other: Int): Boolean {
    return this == other
}

@OptIn(ExperimentalFoundationApi::class)
fun indexOfOrFind(index: Int, itemProvider: LazyLayoutItemProvider, key: Any?): Int {
    // A null key or an empty provider leaves the index unchanged.
    if (key == null || itemProvider.itemCount == 0) return index
    // Fast path: the key is still at the same index, so no lookup is needed.
    if (index < itemProvider.itemCount && key == itemProvider.getKey(index)) return index
    val foundIndex = itemProvider.getIndex(key)
    // A key that is no longer present falls back to the old index, which may now hold another
    // item.
    if (foundIndex != -1) return foundIndex
    return index
}

fun CoroutineContext.Element.getElementOrNull(key: CoroutineContext.Key<*>): CoroutineContext.Element? =
    if (this.key == key) this else null

//IME扩展
fun TextFieldValue.getSelectedText(): AnnotatedString {
    // min and max cover reversed selections, where start is after end.
    return annotatedString.subSequence(selection.min, selection.max)
}

fun TextFieldValue.getTextAfterCursor(length: Int): AnnotatedString {
    // The end is clamped to the text length. For "hello" with the cursor at 3,
    // getTextAfterCursor(5) gives "lo".
    return annotatedString.subSequence(
        selection.max,
        min(selection.max + length, annotatedString.text.length)
    )
}


fun TextFieldValue.getTextBeforeCursor(length: Int): AnnotatedString {
    // The start is clamped to 0. For "hello" with the cursor at 3, getTextBeforeCursor(5) gives
    // "hel".
    return annotatedString.subSequence(max(0, selection.min - length), selection.min)
}

// 偏移所在行非空时取双向文本方向，否则取段落方向
fun TextLayoutResult.cursorAnchorInfo(offset: Int): ResolvedTextDirection {
    // Empty text always yields the paragraph direction.
    if (layoutInput.text.text.isNotEmpty()) {
        val line = getLineForOffset(offset)
        // The bounds checks avoid asking for offset -1 or offset length + 1. If neither neighbour
        // shares the line, the paragraph direction is used.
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
    var wrappedDb = refHolder.db
    // The cached wrapper is reused only while it wraps this same SQLiteDatabase. Otherwise it is
    // replaced, so the holder keeps one wrapper per underlying database.
    if (wrappedDb == null || !wrappedDb.isDelegate(database)) {
        wrappedDb = FrameworkSQLiteDatabase(database)
        refHolder.db = wrappedDb
    }
    return wrappedDb
}

fun Application.updateShortcuts(shortcutActive: Boolean) {
    // Labels are read through this context so they follow the app's language setting.
    val packageContext = ContextCompat.getContextForLanguage(this)
    // ShortcutManager exists only from API 25, so older devices get no shortcuts.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
    val shortcutManager =
        packageContext.getSystemService(ShortcutManager::class.java)
    val shortcutCJ = B1.a_2
        .m(packageContext)
        .setShortLabel(packageContext.getString(R.string.zm_cj))
        .setIcon(Icon.createWithResource(packageContext, R.drawable.ic_study_short_cut))
        .setIntent(SplashActivity.wrapIntent(
            packageContext,
            Intent(
                packageContext,
                CleanActivity::class.java
            )
        ).apply {
            // The "from" extra matches the feature names used in ShowResultScreen's feature list.
            action = "com.pureclean.ai.cleaner.ShortCutAction"
            putExtra("com.pureclean.ai.cleaner.ShortCut.from", "AIClean")
        })
        .build()
    val shortcutBQ = B1.a_2
        .n(packageContext)
        .setShortLabel(packageContext.getString(R.string.zm_lc))
        .setIcon(Icon.createWithResource(packageContext, R.drawable.ic_exam_short_cut))
        .setIntent(SplashActivity.wrapIntent(packageContext, Intent(packageContext, LargeFilesActivity::class.java)).apply {
            action = "com.pureclean.ai.cleaner.ShortCutAction"
            putExtra("com.pureclean.ai.cleaner.ShortCut.from", "largeFiles")
        })
        .build()
    val shortcutNews = B1.a_2
        .a(packageContext)
        .setShortLabel(packageContext.getString(R.string.zm_news))
        .setIcon(Icon.createWithResource(packageContext, R.drawable.ic_news_short_cut))
        .setIntent(SplashActivity.wrapIntent(packageContext, Intent(packageContext, CleanerActivity::class.java)).apply {
            action = "com.pureclean.ai.cleaner.ShortCutAction"
            putExtra("com.pureclean.ai.cleaner.ShortCut.from", "noticeclean")
        })
        .build()
    val shortcutMeet = B1.a_2
        .k(packageContext)
        .setShortLabel(packageContext.getString(R.string.zm_meet))
        .setIcon(Icon.createWithResource(packageContext, R.drawable.ic_meet_short_cut))
        .setIntent(SplashActivity.wrapIntent(packageContext, Intent(packageContext, UninstallActivity::class.java)).apply {
            action = "com.pureclean.ai.cleaner.ShortCutAction"
            putExtra("com.pureclean.ai.cleaner.ShortCut.from", "uninstall")
        })
        .build()
    val shortcutsList = listOf(
        shortcutCJ,
        shortcutBQ,
        shortcutNews,
        shortcutMeet
    )
    if (shortcutActive) {
        B1.a_2.h(shortcutManager, shortcutsList)
    } else {
        B1.a_2.l(shortcutManager, shortcutsList)
    }
}

/**
 * Removing this element's own key leaves nothing, so the result is the empty context.
 */
fun CoroutineContext.Element.minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
    if (this.key == key) EmptyCoroutineContext else this

fun InputConnection?.findPaneContent(editorInfo: EditorInfo, parentView: TextView) {
    if (this != null && editorInfo.hintText == null) {
        // 向上遍历父视图
        var currentView: ViewParent? = parentView.parent
        // Stops at the first parent that is not a View, or at null.
        while (currentView is View) {
            currentView = currentView.parent
        }
    }
}

/**
 * Elements from context replace any element here with the same key. For example, a Dispatcher on
 * both sides keeps the one from context.
 */
fun CoroutineContext.Element.plus(context: CoroutineContext): CoroutineContext =
    if (context === EmptyCoroutineContext) this else
        context.fold(this as CoroutineContext) { acc, element ->
            val removed = acc.minusKey(element.key)
            // The empty context is dropped so a lone element is returned as itself instead of
            // being combined with EmptyCoroutineContext.
            if (removed === EmptyCoroutineContext) element else removed + element
        }

suspend fun DelegatableNode.runIfFocused(rect: Rect?) {
    // requireLayoutCoordinates needs an attached node, so a detached one returns first.
    if (!node.isAttached) return
    val layoutCoordinates = requireLayoutCoordinates()
    // Without a bring-into-view parent there is nothing to scroll, so it returns quietly.
    val parent = findBringIntoViewParent() ?: return
    parent.bringChildIntoView(layoutCoordinates) {
        // A null rect means the node's whole bounds, starting at its own origin.
        rect ?: layoutCoordinates.size.toSize().toRect()
    }
}
