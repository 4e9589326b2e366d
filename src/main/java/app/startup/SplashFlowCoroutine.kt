/*
 * Runs the splash sequence. It logs the page show, waits for window focus, and then runs the
 * progress animation and the permission request next to the ad init joins and the
 * "open"/"open_bottom" loads. When the permission step ends, the first progress phase gives way to
 * the preload. The flow then waits up to 12 seconds for the ads, fills the bar if needed, and on
 * RESUMED hands off to StartPageCloseAction.
 */
package app.startup

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.ads.AdEventHandler
import app.ads.AdPlacementFilter
import app.analytics2.AnalyticsUtils
import app.clean.tabs.EventBundleFiller
import app.permission.ActivityCallbacks
import com.norroro.clean.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import androidx.compose.animation.core.LinearEasing
import androidx.compose.ui.platform.WindowInfo

/**
 * 启动页主流程协程（suspend）。
 * 与进度动画并行执行：
 * - 通知权限申请
 * - 广告加载与就绪等待
 * - 页面恢复后展示开屏广告并结束启动页
 */
public suspend fun CoroutineScope.SplashFlowCoroutine(
    preferenceManager: SplashActivity,
    progressAnim: Animatable<Float, AnimationVector1D>,
    splashPreference: WindowInfo,
    activityResultCaller: ActivityCallbacks,
    activityCreateTime: Long,
    onFinish: () -> Unit
) {
    AnalyticsUtils.trackEvent("startpage_show") { EventBundleFiller(29)(it) }
    AnalyticsUtils.reportNotifyPermission(context = preferenceManager, source = "start_page")
    // Suspends until the window first gains focus, so no animation or request starts before that.
    snapshotFlow { splashPreference.isWindowFocused }.first { it }
    // UNDISPATCHED runs the animation on the current thread up to its first suspension before
    // launch returns.
    var progressJob = launch(start = CoroutineStart.UNDISPATCHED) { ProgressAnimationCoroutine(progressAnim) }
    var permissionJob = launch { NotificationPermissionCoroutine(preferenceManager, activityResultCaller) }
    // Both the activity and the ad handler init jobs must finish before ads are requested.
    preferenceManager.initJob.join()
    AdEventHandler.instance.initJob.join()
    launch { DelayedAdLoader(preferenceManager).load() }
    val adResponse = AdEventHandler.instance.loadAds(
        context = preferenceManager,
        placements = AdPlacementFilter(listOf("open", "open_bottom"), 0)
    )
    // The permission dialog must be settled before the first progress phase is cancelled.
    permissionJob.join()
    progressJob.cancel(cause = null)
    var preloadJob = launch(start = CoroutineStart.UNDISPATCHED) { PreloadRequester(progressAnim).preload() }
    delay(100L)
    var maxWaitSeconds = 12
    // maxOf keeps the wait at no less than 12 seconds; with maxWaitSeconds at 12 it is exactly 12
    // s.
    var timeout = maxOf(12, maxWaitSeconds).toDuration(DurationUnit.SECONDS)
    // If the ads take longer, withTimeout throws TimeoutCancellationException out of this
    // function, and the steps below are skipped.
    withTimeout(timeout) {
        adResponse.join()
    }
    "isCompleted: ${preloadJob.isCompleted}"
    if (!preloadJob.isCompleted) {
        preloadJob.cancelAndJoin()
        // The fill time scales with the gap that remains: a value of 0.7 gives 0.3, so the bar
        // takes 300 ms; from 0 it takes 1000 ms.
        var remaining = 1.0f - progressAnim.value
        var spec = tween<Float>(durationMillis = (remaining * 1000).roundToInt(), easing = LinearEasing)
        progressAnim.animateTo(1.0f, spec)
    }
    // Wait until the page is resumed before showing the splash ad
    preferenceManager.lifecycle.withStateAtLeast(
        Lifecycle.State.RESUMED,
        StartPageCloseAction(adResponse, preferenceManager, activityCreateTime, onFinish)
    )
}
