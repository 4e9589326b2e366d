/*
 * Drives the UI around a cleanup: a home-screen widget refresh, a full-screen dialog that plays a
 * counting animation and then a result page with one-time guide dialogs, a bitmap that draws
 * progress along a rounded-square outline, and launcher shortcut registration. In showCleanDialog,
 * one remembered Boolean switches the dialog body from ShowCleanAnimation to ShowResultScreen once
 * the count-down ends. ShowResultScreen reads and writes counters and timestamps in
 * CleanApplication.prefs, so each guide dialog is shown on a different visit. createProgressBitmap
 * and updateShortcuts stand alone and take everything they need as parameters.
 */
@file:JvmName("AppUiUtilsKt")

package app.util2

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Icon
import android.os.Build
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.compose.animation.core.Animatable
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
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import android.content.pm.ShortcutInfo
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import ads2.AdCallback
import ads2.NativeAdComposables
import locals.LocalActivity
import dialog.ConfirmDialog
import common.ResImage
import app.loading.LoadingDialog
import app.result.RateFeedbackDialog
import app.analytics2.AnalyticsUtils.formatSizePair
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
import kotlin.math.PI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Builds the RemoteViews here and hands them, with the manager and widget id, to
 * UsageWidgetUpdater on a new IO-dispatcher coroutine, so this function returns before the widget
 * is actually updated.
 */
fun updateWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) {
    val views = RemoteViews(context.packageName, R.layout.an_widget_layout)
    // A fresh CoroutineScope is created on each call, so each call starts its own independent
    // update.
    CoroutineScope(Dispatchers.IO).launch {
        app.widget.UsageWidgetUpdater(context, views, appWidgetManager, appWidgetId).update()
    }
}

/**
 * Spacer has no content of its own, so the caller's modifier must give it a size; with no size the
 * draw area is zero and onDraw paints nothing visible.
 */
@Composable
fun ShowImageContent(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
    Spacer(modifier.drawBehind(onDraw))
}

/**
 * usePlatformDefaultWidth = false lets the dialog span the full screen width. title picks both the
 * Lottie asset and the tip line of the animation, btnText1 becomes the result screen's type, and
 * text is forwarded to the ad placement.
 */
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
    val activity = LocalActivity.current
    // The same flag drives the body switch and dismissal, so a back press during the animation
    // also swaps the body to the result screen while backClick runs.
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
            // The lambda runs only after the number has counted down to zero, which flips the body
            // to the result screen.
            ShowCleanAnimation(size, title) {
                showDialog.value = false
            }
        } else {
            ShowResultScreen(btnText1, size, isColor, text)
        }
    }
}

/**
 * Reading value inside a composable subscribes that composition to the state, which is why the
 * dialog body recomposes when the flag flips.
 */
fun getBooleanState(
    key: MutableState<Boolean>
): Boolean {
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
    // first is printed with two decimals and second as the unit suffix.
    val sizePair = formatSizePair(size)
    val context = LocalContext.current
    val activity = LocalActivity.current

    // Filled from a LaunchedEffect, so the first frame shows an empty FlowRow and the four labels
    // appear after the effect runs.
    val featureList = remember { mutableStateOf(emptyList<String>()) }
    val showRateDialog = remember { mutableStateOf(false) }
    val showSystemSetting = remember { mutableStateOf(false) }
    val showNotifyDialog = remember { mutableStateOf(false) }
    val showRateFeedback = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val contract = remember { ActivityResultContracts.RequestPermission() }
    val launcher = rememberLauncherForActivityResult(contract) {}

    LaunchedEffect(Unit) {
        featureList.value = listOf("AIClean", "largeFiles", "noticeclean", "uninstall")
    }
    // 根据已记录的次数决定显示哪个引导弹窗
    LaunchedEffect(Unit) {
        val prefs = CleanApplication.prefs
        // Only the first matching branch fires, so at most one guide appears per visit. Example:
        // with lastRateDialogTime still 0, only the rate dialog shows even if both counters are 0;
        // on a later visit the battery guide shows, then the notify guide, and after all three are
        // recorded none shows.
        when {
            prefs.getLong("lastRateDialogTime", 0L) == 0L -> showRateDialog.value = true
            prefs.getInt("requestBatteryIgnoreCnt", 0) == 0 -> showSystemSetting.value = true
            prefs.getInt("requestNotifyCleanerCnt", 0) == 0 -> showNotifyDialog.value = true
        }
    }

    if (showLoading.value) {
        LoadingDialog()
    }

    // The write happens during composition, so it repeats on each recomposition while the flag is
    // true; any nonzero value stops the first branch above from matching again.
    if (showRateDialog.value) {
        CleanApplication.prefs.edit().putLong("lastRateDialogTime", System.currentTimeMillis()).apply()
        // The first callback ignores its argument, hides the rate dialog and opens the feedback
        // dialog; the second only hides it.
        app.result.RateDialog(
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
        // Keyed on Unit inside the if, this runs once each time the block enters composition, so
        // the counter rises by one per display rather than per recomposition; a count above 0
        // makes the check in the when above fail next time.
        LaunchedEffect(Unit) {
            val reuestRecordCnt = CleanApplication.prefs.getInt("requestBatteryIgnoreCnt", 0)
            CleanApplication.prefs.edit().putInt("requestBatteryIgnoreCnt", reuestRecordCnt + 1).apply()
            CleanApplication.prefs.edit().putLong("lastApplyBatteryIgnoreTime", System.currentTimeMillis())
                .apply()
        }
        val dialogTitle = stringResource(R.string.battery_guide_title)
        val dialogContent = buildAnnotatedString {
            append(" " + stringResource(R.string.battery_guide_content))
        }
        val dialogButton = stringResource(R.string.battery_guide_button)
        // Both trailing lambdas only clear the flag, so the dialog disappears whichever one is
        // invoked.
        ConfirmDialog(
            R.mipmap.ic_battery_guide,
            dialogTitle,
            dialogContent,
            dialogButton,
            { showSystemSetting.value = false },
            { showSystemSetting.value = false }
        )
    }

    if (showNotifyDialog.value) {
        // Same once-per-display bookkeeping as the battery guide, using the notify counter and
        // timestamp.
        LaunchedEffect(Unit) {
            val notifyRecordCnt = CleanApplication.prefs.getInt("requestNotifyCleanerCnt", 0)
            CleanApplication.prefs.edit().putInt("requestNotifyCleanerCnt", notifyRecordCnt + 1).apply()
            CleanApplication.prefs.edit().putLong("lastApplyNotifyCleanerTime", System.currentTimeMillis())
                .apply()
        }
        val dialogTitle = stringResource(R.string.notify_guide_title)
        val dialogContent = buildAnnotatedString {
            append(stringResource(R.string.notify_guide_content))
        }
        val dialogButton = stringResource(R.string.notify_guide_button)
        ConfirmDialog(
            R.mipmap.ic_notify_guide,
            dialogTitle,
            dialogContent,
            dialogButton,
            { showNotifyDialog.value = false },
            { showNotifyDialog.value = false }
        )
    }

    // Vertical scrolling keeps the ad and labels reachable when the content is taller than the
    // screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 10.dp)
            .padding(top = 44.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(70.dp))
        // Height follows from width: on a 360dp-wide screen the image is 360 - 20 - 170 = 170dp
        // wide and 170 / 1.78 ≈ 95.5dp tall.
        ResImage(
            R.mipmap.ic_clean_result,
            null,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 85.dp)
                .aspectRatio(1.78f),
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.height(30.dp))
        // The number gets its own 34sp black-weight span while the unit uses the 18sp base style;
        // for a pair of 1.5 and "MB" this shows "1.50 MB". String.format uses the default locale,
        // so the decimal separator may be a comma.
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 34.sp, fontWeight = FontWeight.Black)) {
                    append("%.2f".format(sizePair.first))
                }
                append(" " + sizePair.second)
            },
            modifier = Modifier.fillMaxWidth(),
            color = ComposeColor(0xFF23345D),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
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
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // isColor gates both the ad and its 50dp spacer, so without it the labels sit 20dp below
        // the tip.
        if (isColor) {
            Spacer(Modifier.height(50.dp))
            NativeAdComposables.AdPlacement(Modifier, PaddingValues(horizontal = 0.dp), content1, false, AdCallback.Banner)
        }
        Spacer(Modifier.height(20.dp))
        // FlowRow wraps the labels onto new lines when they do not fit in one row; the raw strings
        // are shown as they are.
        FlowRow {
            featureList.value.forEach { item ->
                Text(text = item)
            }
        }
    }
}


/**
 * Counts the size from its formatted value down to 0 with Animatable's default spec while a
 * looping Lottie plays, then calls onDismissRequest once.
 */
@Composable
fun ShowCleanAnimation(size: Long, content1: String, onDismissRequest: () -> Unit,) {
    val sizePair = formatSizePair(size)
    // remember has no key, so if size changes later the count restarts from the current value, not
    // from the new size.
    val animatableNumber = remember { Animatable(sizePair.first) }
    LaunchedEffect(size) {
        // animateTo suspends until the animation finishes, so onDismissRequest runs only
        // afterwards; if this composable leaves composition first, the effect is cancelled and the
        // callback never runs.
        animatableNumber.animateTo(0f)
        onDismissRequest()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The four weighted spacers share the height left after the animation and text are
        // measured in the ratio 120:90:20:109, so this top spacer takes 120/339, about 35%, of it.
        Spacer(Modifier.weight(120f))
        // With the default title this resolves to anim/normalCleaning.json, which must exist in
        // the assets folder.
        val assetName = "anim/" + content1 + ".json"
        // value is null until the asset has loaded, so the first frames show no animation.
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
                withStyle(SpanStyle(fontSize = 84.sp, fontWeight = FontWeight.Bold)) {
                    // Reformatted on every frame as the animated value changes; the unit is
                    // appended without a space, unlike on the result screen.
                    append("%.2f".format(animatableNumber.value))
                }
                append(sizePair.second)
            },
            modifier = Modifier.fillMaxWidth(),
            color = ComposeColor(0xFFFDFDFF),
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.weight(20f))
        // An exact match picks the normal-clean tip; any other title gets the general tip.
        val tip = if (content1 == "normalCleaning") {
            stringResource(R.string.normal_clean_tip)
        } else {
            stringResource(R.string.clean_tip)
        }
        Text(
            text = tip,
            modifier = Modifier.fillMaxWidth(),
            color = ComposeColor.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.weight(109f))
    }
}

/**
 * Draws into a 300x300 pixel bitmap a gray rounded-square track plus a stroke in colorHex covering
 * the fraction progress of the perimeter, traced counter-clockwise from top center: left half of
 * the top, top-left arc, left edge, bottom-left arc, bottom, bottom-right arc, right edge,
 * top-right arc, right half of the top. Color.parseColor throws IllegalArgumentException for a
 * string it cannot parse.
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

    // The bitmap size is in pixels while stroke and radius scale with density, so at density 3 the
    // stroke is 12px and the radius 60px inside the same 300px square.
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
    // Insetting by half the stroke width keeps the whole stroke inside the bitmap.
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
    // A quarter circle of radius r has length r·π/2.
    val cornerArcLength = cornerRadius * PI.toFloat() / 2 // 四分之一圆弧长度
    val edgeLength = bitmapSize - strokeWidth / 2 - strokeWidth / 2 - 2 * cornerRadius
    val endLength = bitmapSize - strokeWidth / 2 - cornerRadius - bitmapSize / 2f // 上边右半段长度

    // Example at density 1: stroke 4 and radius 20 give centralLength 128, arc ≈ 31.42, edge 256
    // and endLength 128, about 1149.66 in total; progress 0.5 gives ≈ 574.83, which after the top
    // half, one arc, the left edge and a second arc leaves ≈ 128, ending at x ≈ 150, the bottom
    // center.
    val progressLength = (centralLength + cornerArcLength + edgeLength + cornerArcLength + edgeLength +
        cornerArcLength + edgeLength + cornerArcLength + endLength) * progress

    var currentProgress = progressLength
    val progressPath = Path()

    // Starting at top center makes progress grow counter-clockwise from 12 o'clock.
    progressPath.moveTo(bitmapSize / 2f, strokeWidth / 2) // 起点: 中间上边

    // 上边左半段
    if (currentProgress <= centralLength) {
        // When progress ends within this segment the path stops partway and currentProgress is
        // zeroed, so every later "> 0" check skips its segment.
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
        // The 2r square in the top-left corner; a start angle of -90° is the top of the oval and a
        // negative sweep turns counter-clockwise toward 180°, the left side.
        val arcRectF = RectF(
            strokeWidth / 2, strokeWidth / 2,
            strokeWidth / 2 + cornerRadius * 2, strokeWidth / 2 + cornerRadius * 2
        )
        if (currentProgress < cornerArcLength) {
            // A partial sweep is proportional to the remaining length, so half an arc's length
            // gives -45°. arcTo joins the arc to the current point, which already sits at the
            // arc's start, so the stroke stays continuous.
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
        // Bottom-left corner square: the arc runs from 180° (left side) to 90° (bottom).
        val arcRectF = RectF(
            strokeWidth / 2,
            bitmapSize - strokeWidth / 2 - 2 * cornerRadius,
            strokeWidth / 2 + 2 * cornerRadius,
            bitmapSize - strokeWidth / 2
        )
        if (currentProgress < cornerArcLength) {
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
        // Bottom-right corner square: the arc runs from 90° (bottom) to 0° (right side).
        val arcRectF = RectF(
            bitmapSize - strokeWidth / 2 - 2 * cornerRadius,
            bitmapSize - strokeWidth / 2 - 2 * cornerRadius,
            bitmapSize - strokeWidth / 2,
            bitmapSize - strokeWidth / 2
        )
        if (currentProgress < cornerArcLength) {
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
        // Top-right corner square: the arc runs from 0° (right side) to -90° (top).
        val arcRectF = RectF(
            bitmapSize - strokeWidth / 2 - 2 * cornerRadius,
            strokeWidth / 2,
            bitmapSize - strokeWidth / 2,
            strokeWidth / 2 + 2 * cornerRadius
        )
        if (currentProgress < cornerArcLength) {
            progressPath.arcTo(arcRectF, 0f, -(currentProgress / cornerArcLength) * 90f)
            currentProgress = 0f
        } else {
            progressPath.arcTo(arcRectF, 0f, -90f)
            currentProgress -= cornerArcLength
        }
    }

    // 到上边第二段
    if (currentProgress > 0) {
        // This is the last segment, so currentProgress needs no reset; any remainder of at least
        // endLength ends the path back at top center, which progress 1 reaches.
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

/**
 * Publishes four launcher shortcuts whose intents open SplashActivity.redirectToSplash wrapping
 * the target activity. When shortcutActive is true they replace the whole dynamic set; otherwise
 * updateShortcuts only refreshes already published shortcuts with the same ids and skips the rest.
 */
fun Application.updateShortcuts(shortcutActive: Boolean) {
    // Resolving strings through this context gives labels in the app's selected language.
    val packageContext = ContextCompat.getContextForLanguage(this)
    // ShortcutManager exists only from API 25, so older devices get no shortcuts.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
    val shortcutManager =
        packageContext.getSystemService(ShortcutManager::class.java)!!
    // The shortcut id is the key updateShortcuts matches on, so changing it leaves the published
    // shortcut unmatched; the four ids equal the labels listed on the result screen.
    val shortcutCJ = ShortcutInfo
        .Builder(packageContext, "AIClean")
        .setShortLabel(packageContext.getString(R.string.zm_cj))
        .setIcon(Icon.createWithResource(packageContext, R.drawable.ic_study_short_cut))
        .setIntent(SplashActivity.redirectToSplash(
            packageContext,
            Intent(
                packageContext,
                CleanActivity::class.java
            )
        ).apply {
            // The action and extra are set on the intent returned by redirectToSplash before
            // setIntent receives it; the extra tells the receiving code which shortcut launched
            // it.
            action = "com.pureclean.ai.cleaner.ShortCutAction"
            putExtra("com.pureclean.ai.cleaner.ShortCut.from", "AIClean")
        })
        .build()
    val shortcutBQ = ShortcutInfo
        .Builder(packageContext, "largeFiles")
        .setShortLabel(packageContext.getString(R.string.zm_lc))
        .setIcon(Icon.createWithResource(packageContext, R.drawable.ic_exam_short_cut))
        .setIntent(SplashActivity.redirectToSplash(packageContext, Intent(packageContext, LargeFilesActivity::class.java)).apply {
            action = "com.pureclean.ai.cleaner.ShortCutAction"
            putExtra("com.pureclean.ai.cleaner.ShortCut.from", "largeFiles")
        })
        .build()
    val shortcutNews = ShortcutInfo
        .Builder(packageContext, "noticeclean")
        .setShortLabel(packageContext.getString(R.string.zm_news))
        .setIcon(Icon.createWithResource(packageContext, R.drawable.ic_news_short_cut))
        .setIntent(SplashActivity.redirectToSplash(packageContext, Intent(packageContext, CleanerActivity::class.java)).apply {
            action = "com.pureclean.ai.cleaner.ShortCutAction"
            putExtra("com.pureclean.ai.cleaner.ShortCut.from", "noticeclean")
        })
        .build()
    val shortcutMeet = ShortcutInfo
        .Builder(packageContext, "uninstall")
        .setShortLabel(packageContext.getString(R.string.zm_meet))
        .setIcon(Icon.createWithResource(packageContext, R.drawable.ic_meet_short_cut))
        .setIntent(SplashActivity.redirectToSplash(packageContext, Intent(packageContext, UninstallActivity::class.java)).apply {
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
    // setDynamicShortcuts can throw IllegalStateException when the app is rate-limited in the
    // background; updateShortcuts returns false in that case instead.
    if (shortcutActive) {
        shortcutManager.setDynamicShortcuts(shortcutsList)
    } else {
        shortcutManager.updateShortcuts(shortcutsList)
    }
}
