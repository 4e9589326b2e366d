package cleaner

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics2.AnalyticsUtils
import app.analytics2.LaunchAppInfo
import app.clean.check.ActivityLaunchAction
import app.result.submitOrClose
import app.clean.check.LoadOnIoJob
import app.clean.check.LauncherChannelHelper
import app.clean.check.LaunchCoroutineAction
import app.clean.task.LoggedAction
import app.clean.check.PermissionUtils
import app.clean.check.RatingStateCallback
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.ui.activity.notify.CleanerActivity
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity
import com.norroro.clean.ui.base.BaseActivity
import ext.noRippleClickable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import app.clean.check.CleanEndShowLogger
import app.clean.check.NoticeCleanLogger
import app.clean.check.PermissionShowLogger

// The notification cleaner's prompt, cleaning screen and result screen (app.ui.compose.ScreenUtilsKt):
// their events, the follow-up dialog choice and the actions behind the dialogs' buttons.

suspend fun onCleanResultShown() = coroutineScope {
    (CleanEndShowLogger(2, null) as suspend CoroutineScope.() -> Unit)(this)
}

suspend fun onNotifyCleaningShown() = coroutineScope {
    (NoticeCleanLogger(2, null) as suspend CoroutineScope.() -> Unit)(this)
}

suspend fun onNotifyCleanerPromptShown() = coroutineScope {
    (PermissionShowLogger(2, null) as suspend CoroutineScope.() -> Unit)(this)
}

/** The apps the user chose for notification cleaning, as stored by the cleaner's settings. */
suspend fun loadCleanedApps(context: Context, apps: MutableState<List<Any>>) = LoadOnIoJob(context, apps)

/**
 * Picks at most one follow-up dialog: the rate dialog until it was once shown, then the battery
 * exemption while the app is still optimised and never asked, then the notification-access
 * request while access is missing and never asked.
 */
suspend fun checkResultDialogs(
    context: Context,
    showLoading: MutableState<Boolean>,
    showRate: MutableState<Boolean>,
    showBattery: MutableState<Boolean>,
    showNotify: MutableState<Boolean>,
) {
    val prefs = CleanApplication.prefs
    showLoading.value = false
    when {
        prefs.getLong("lastRateDialogTime", 0L) == 0L -> showRate.value = true
        prefs.getInt("requestBatteryIgnoreCnt", 0) == 0 &&
            !PermissionUtils.isIgnoringBatteryOptimizations2(context) -> showBattery.value = true
        prefs.getInt("requestNotifyCleanerCnt", 0) == 0 &&
            !PermissionUtils.isNotificationListenerEnabled(context) -> showNotify.value = true
    }
}

/** RateDialog's answer (RatingStateCallback mode 0): requestRate is stored, and a low rating (false) goes on to the feedback form. */
@Suppress("UNCHECKED_CAST")
fun onRated(rating: Boolean, showRate: MutableState<Boolean>, showFeedback: MutableState<Boolean>) {
    RatingStateCallback(showRate as MutableState<Any?>, showFeedback as MutableState<Any?>, 0)(rating)
}

/** The feedback form's answer, as RateFeedbackDialog's: typed text is posted to the feedback server, empty text closes (each logs feedback_click). */
fun onFeedback(result: String, activity: BaseActivity, context: Context, showFeedback: MutableState<Boolean>) =
    submitOrClose(result, context) { showFeedback.value = false }

fun requestIgnoreBatteryOptimizations(
    activity: BaseActivity,
    showBattery: MutableState<Boolean>,
    launcher: LauncherChannelHelper,
    context: Context,
) {
    // The chain: LoggedAction 13 logs permission_battery_request, then LaunchCoroutineAction hides the
    // dialog and awaits the exemption screen (checkBatteryOptimization logs permission_battery_result).
    LoggedAction(LaunchCoroutineAction(activity, showBattery, launcher, context, 0), 13).invoke()
}

/** The notification-access request: ActivityLaunchAction's listener flow (app.clean.check). */
fun requestNotifyCleaner(activity: BaseActivity, showNotify: MutableState<Boolean>, launcher: LauncherChannelHelper) =
    ActivityLaunchAction(activity, showNotify, launcher, 1)()

/** Counts the shown number up from 1 to total, then calls onFinish. */
suspend fun runCleaningProgress(
    scope: CoroutineScope,
    progress: Animatable<Float, AnimationVector1D>,
    total: Int,
    onFinish: () -> Unit,
) {
    progress.snapTo(1f)
    progress.animateTo(total.toFloat() + 0.5f, tween(durationMillis = 2000, easing = LinearEasing))
    onFinish()
}

/** One row per app whose notifications the cleaner collects. */
@Composable
fun CleanedAppItems(apps: MutableState<List<Any>>, context: Context, activity: BaseActivity) {
    apps.value.forEach { app ->
        val name = (app as? LaunchAppInfo)?.appName ?: app.toString()
        Text(
            name,
            Modifier.padding(6.dp).background(Color(0xFFF7FBFF), RoundedCornerShape(12.dp)).padding(8.dp),
            color = Color(0xFF23345D),
            fontSize = 14.sp,
        )
    }
}

/** The prompt's card: the number of collected notifications and a button that opens the cleaner. */
@Composable
fun NotifyCleanerDialogContent(
    backClick: () -> Unit,
    count: Int,
    activity: BaseActivity,
    showState: MutableState<Boolean>,
) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 30.dp).background(Color.White, RoundedCornerShape(26.dp)).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.notice_clean), color = Color(0xFF23345D), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(12.dp))
        Text("$count", color = Color(0xFF4375F8), fontSize = 34.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.notice_clean_tip), color = Color(0xFF9DA9BD), fontSize = 14.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(20.dp))
        Box(
            Modifier.width(200.dp).height(48.dp).background(Color(0xFF4375F8), RoundedCornerShape(16.dp))
                .noRippleClickable {
                    showState.value = false
                    // Without notification access the cleaner's permission page comes first.
                    val target = if (PermissionUtils.isNotificationListenerEnabled(activity)) {
                        CleanerActivity::class.java
                    } else {
                        CleanerPermissionActivity::class.java
                    }
                    activity.startActivity(Intent(activity, target))
                    backClick()
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(stringResource(R.string.clean_now), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
