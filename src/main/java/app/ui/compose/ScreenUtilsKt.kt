/*
 * Gathers config readers and Compose screens for a notification-cleaning flow. The Int getters
 * read ConfigManager.config and keep a value only inside a fixed range, otherwise returning a
 * default; two string getters read Firebase Remote Config directly. NotifyCleaningScreen shows an
 * animated counter driven by runCleaningProgress, which receives onFinish. NotifyCleanResultScreen
 * shows the cleaned count, an ad slot and cleaned app items, and layers rate, feedback,
 * battery-optimization and notify-cleaner dialogs over it through boolean states that
 * checkResultDialogs and the dialog callbacks set. Timestamps and counters for these prompts go
 * into CleanApplication.prefs.
 */
@file:JvmName("ScreenUtilsKt")

package app.ui.compose

import ads2.NativeAdComposables
import ads2.AdCallback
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import app.result.RateDialog
import cleaner.CleanedAppItems
import app.clean.check.FeedbackHelper.showFeedbackDialog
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
import coil.ImageLoader
import androidx.activity.compose.rememberLauncherForActivityResult
import app.clean.check.rememberLauncherChannel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.base.BaseActivity
import app.bean.ForceConfig
import androidx.activity.result.contract.ActivityResultContracts
import contract.PermissionsContract
import dialog.ConfirmDialog
import app.image.SharedInstance
import coil.compose.LocalImageLoader
import app.loading.LoadingDialog
import locals.LocalActivity
import permission.PermissionRequester
import app.adjust.ConfigManager
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Out-of-range values fall back to 3 rather than being clamped: widgetsType 2 gives 2, while 5, 0
 * or a null config all give 3.
 */
fun getCleanReminderInterval(): Int =
    ConfigManager.config?.widgetsType?.takeIf { it in 1..3 } ?: 3

/**
 * The contract is remembered once so the launcher keeps a stable registration; the result callback
 * is empty, so results are not handled here, and the requester is rebuilt only when the context or
 * launcher changes.
 */
@Composable
fun rememberPermissionRequester(): PermissionRequester {
    val context = LocalContext.current
    val contract = remember { PermissionsContract() }
    val launcher = rememberLauncherForActivityResult(contract) {}
    return remember(context, launcher) { PermissionRequester(context, launcher) }
}

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // Falls back to the lazily created process-wide loader when none is provided.
    val imageLoader = LocalImageLoader.current ?: run {
        val context = LocalContext.current
        // Double-checked locking: the unlocked read avoids the lock once a loader exists, and the
        // second read inside the lock on SharedInstance.INSTANCE stops two racing callers from
        // each creating an ImageLoader.
        SharedInstance.instance ?: synchronized(SharedInstance.INSTANCE) {
            SharedInstance.instance ?: run {
                context.applicationContext
                ImageLoader(context).also { SharedInstance.instance = it }
            }
        }
    }
    // The resolved loader is passed explicitly, so the fallback loader is used even where no
    // LocalImageLoader is provided.
    coil.compose.AsyncImage(model, contentDescription, imageLoader, modifier, contentScale = contentScale)
}

/**
 * The timestamp write sits outside any effect, so lastNotifyCleanerTime is rewritten on every
 * recomposition while the dialog is shown; dismissal forwards to backClick, and
 * usePlatformDefaultWidth = false lets the content choose its own width.
 */
@Composable
fun NotifyCleanerDialog(count: Int, backClick: () -> Unit) {
    val activity = LocalActivity.current as BaseActivity
    val showState = remember { mutableStateOf(true) }
    CleanApplication.prefs.edit().putLong("lastNotifyCleanerTime", System.currentTimeMillis()).apply()
    Dialog(
        onDismissRequest = { backClick() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        NotifyCleanerDialogContent(backClick, count, activity, showState)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NotifyCleanResultScreen(cleanedCount: Int) {
    // Keyed on Unit, so it runs once each time the screen enters composition.
    LaunchedEffect(Unit) { onCleanResultShown() }
    val context = LocalContext.current
    val activity = LocalActivity.current as BaseActivity
    // Starts empty and is filled by loadCleanedApps; CleanedAppItems reads the same state, so the
    // list redraws when loading finishes.
    val apps = remember { mutableStateOf(emptyList<Any>()) }
    val showRate = remember { mutableStateOf(false) }
    val showBattery = remember { mutableStateOf(false) }
    val showFeedback = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val showNotify = remember { mutableStateOf(false) }
    val contract = remember { ActivityResultContracts.StartActivityForResult() }
    // One launcher is shared by the battery and notify-cleaner requests.
    val launcher = rememberLauncherChannel(contract)
    LaunchedEffect(Unit) { loadCleanedApps(context, apps) }
    // All four flags go to checkResultDialogs, which decides which prompt, if any, to show.
    LaunchedEffect(Unit) { checkResultDialogs(context, showLoading, showRate, showBattery, showNotify) }
    if (showLoading.value) {
        LoadingDialog()
    }
    if (showRate.value) {
        // Written on every recomposition while showRate is true, so it holds the latest time the
        // dialog was on screen.
        CleanApplication.prefs.edit().putLong("lastRateDialogTime", System.currentTimeMillis()).apply()
        // The first lambda passes the chosen rating with both flags to onRated, which may switch
        // to the feedback dialog; the second only hides the rate dialog.
        RateDialog(
            { rating -> onRated(rating, showRate, showFeedback) },
            { showRate.value = false },
        )
    }
    if (showFeedback.value) {
        showFeedbackDialog { result -> onFeedback(result, activity, context, showFeedback) }
    }
    if (showBattery.value) {
        // The counter goes up once each time this branch enters composition, not per recomposition.
        LaunchedEffect(Unit) {
            CleanApplication.prefs.edit()
                .putInt("requestBatteryIgnoreCnt", CleanApplication.prefs.getInt("requestBatteryIgnoreCnt", 0) + 1)
                .apply()
        }
        // Unlike the counter above, this timestamp is refreshed on every recomposition of this
        // branch.
        CleanApplication.prefs.edit().putLong("lastApplyBatteryIgnoreTime", System.currentTimeMillis()).apply()
        val title = stringResource(2131689712)
        val message = buildAnnotatedString {
            // A leading space is prepended to the message text.
            append(" " + stringResource(2131689723))
        }
        val confirmText = stringResource(2131689522)
        // The first callback only dismisses; the second hands the activity, the flag and the
        // shared launcher to requestIgnoreBatteryOptimizations.
        ConfirmDialog(
            2131558460,
            title,
            message,
            confirmText,
            { showBattery.value = false },
            { requestIgnoreBatteryOptimizations(activity, showBattery, launcher, context) },
        )
    }
    if (showNotify.value) {
        // Keyed on Unit inside the branch, so the counter and the prompt-shown callback run once
        // per showing, not per recomposition.
        LaunchedEffect(Unit) {
            CleanApplication.prefs.edit()
                .putInt("requestNotifyCleanerCnt", CleanApplication.prefs.getInt("requestNotifyCleanerCnt", 0) + 1)
                .apply()
            onNotifyCleanerPromptShown()
        }
        CleanApplication.prefs.edit().putLong("lastApplyNotifyCleanerTime", System.currentTimeMillis()).apply()
        val title = stringResource(2131689915)
        val message = buildAnnotatedString {
            append(stringResource(2131689703))
        }
        val confirmText = stringResource(2131689702)
        // Confirm passes the flag and launcher to requestNotifyCleaner; cancel only clears
        // showNotify.
        ConfirmDialog(
            2131558453,
            title,
            message,
            confirmText,
            { showNotify.value = false },
            { requestNotifyCleaner(activity, showNotify, launcher) },
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 10.dp)
            .padding(top = 44.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(70.dp))
        // Height follows width through the 1.78 ratio: on a 360dp wide screen, 10dp column padding
        // each side and 85dp image padding each side leave 170dp, giving about 95.5dp of height.
        AsyncImage(
            2131558440,
            null,
            Modifier.fillMaxWidth().padding(horizontal = 85.dp).aspectRatio(1.78f),
            ContentScale.Fit,
        )
        Spacer(Modifier.height(30.dp))
        Text(
            cleanedCount.toString(),
            Modifier.fillMaxWidth(),
            color = Color(0xFF23345D),
            fontSize = 34.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            lineHeight = 39.84.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            stringResource(2131689880),
            Modifier.fillMaxWidth(),
            color = Color(0xFF23345D),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.height(50.dp))
        // Ad slot placed between the count text and the cleaned app list.
        NativeAdComposables.AdPlacement(Modifier, PaddingValues(horizontal = 0.dp), "", false, AdCallback.Banner)
        Spacer(Modifier.height(20.dp))
        // FlowRow wraps the cleaned app items onto new lines when a row fills.
        FlowRow {
            CleanedAppItems(apps, context, activity)
        }
    }
}

/**
 * The counter starts at 1f and runCleaningProgress animates it using the screen's scope; keying on
 * total restarts that work if total changes, while onNotifyCleaningShown runs once per entry.
 */
@Composable
fun NotifyCleaningScreen(total: Int, onFinish: () -> Unit) {
    val progress = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { onNotifyCleaningShown() }
    LaunchedEffect(total) { runCleaningProgress(scope, progress, total, onFinish) }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Weights 90, 68, 33 and 170 split the leftover height in proportion, out of 361: the top
        // spacer takes about 25% and the bottom one about 47%.
        Spacer(Modifier.weight(90f))
        // The composition is null until the asset has loaded, so nothing animates before then.
        LottieAnimation(
            rememberLottieComposition(LottieCompositionSpec.Asset("anim/notifyCleaning.json")).value,
            Modifier.fillMaxWidth().wrapContentHeight(),
        )
        Spacer(Modifier.weight(68f))
        val progressText = buildAnnotatedString {
            withStyle(SpanStyle(color = Color(0xFF4375F8), fontSize = 84.sp, fontWeight = FontWeight.SemiBold)) {
                // The fractional value is truncated, so 7.8 shows as 7 and the full text reads
                // "7/20" when total is 20.
                append(progress.value.toInt().toString())
            }
            append("/$total")
        }
        Text(
            progressText,
            Modifier.fillMaxWidth(),
            color = Color(0xFF9DA9BD),
            fontSize = 38.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.weight(33f))
        Text(
            stringResource(2131689589),
            Modifier.fillMaxWidth(),
            color = Color(0xFF23345D),
            fontSize = 22.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.weight(170f))
    }
}

/**
 * Read on each call with no range check, unlike the Int getters below.
 */
fun getGuideType(): String {
    val remoteConfig = Firebase.remoteConfig
    return remoteConfig.getString("GuideType")
}

fun getPermissionType(): String {
    val remoteConfig = Firebase.remoteConfig
    return remoteConfig.getString("PermissionType")
}

/**
 * Kept only when 1 or 2; anything else, or a null config, gives 2.
 */
fun getRetryCount(): Int =
    ConfigManager.config?.normalNoticeType?.takeIf { it in 1..2 } ?: 2

/**
 * Null whenever ConfigManager.config or its forceConfig is null.
 */
fun getSettingsConfig(): ForceConfig? =
    ConfigManager.config?.forceConfig

/**
 * Values above 15 are not clamped: 20 gives 1, the same as a missing value.
 */
fun getMaxRetries(): Int =
    ConfigManager.config?.moreNoticeTime?.takeIf { it in 1..15 } ?: 1

/**
 * Kept only in 1..3; out-of-range or missing values give 1.
 */
fun getMinVersion(): Int =
    ConfigManager.config?.moreNoticeType?.takeIf { it in 1..3 } ?: 1

/**
 * Same rule as getMaxRetries but read from samMoreNoticeTime.
 */
fun getMaxSessions(): Int =
    ConfigManager.config?.samMoreNoticeTime?.takeIf { it in 1..15 } ?: 1

/**
 * spNoticeTime counts hours and may be fractional: 1.5 yields 90 minutes, and a missing value
 * yields 24 hours; no range check is applied.
 */
fun getIntervalHours(): Duration =
    (ConfigManager.config?.spNoticeTime ?: 24.0).toDuration(DurationUnit.HOURS)
