/*
 * Plays the battery-info progress animation while an interstitial ad loads, then shows the ad once
 * the activity is resumed. The animation is launched undispatched so it starts before the ad
 * lookup, and it runs for the remaining fraction times 1000 ms. The ad load gets at most 6
 * seconds, and whatever progress is still left is then finished so the bar reaches 1 before the ad
 * step.
 */
package app.clean.task

import app.ads.AdEventHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.lifecycle.withResumed
import com.norroro.clean.ui.activity.BatteryInfoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.ui.LayoutUtils
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds

/**
 * 电池信息。
 */
internal suspend fun CoroutineScope.runBatteryInfo(activity: BatteryInfoActivity, progress: Animatable<Float, AnimationVector1D>) {
    //开始动画
    val job = launch(start = CoroutineStart.UNDISPATCHED) { progress.animateTo(1f, tween(((1 - progress.value) * 1000).toInt())) }
    //获取广告数据
    val ad = AdEventHandler.instance.getPlacement(activity, "inter")
    //最多等待6s加载广告
    withTimeoutOrNull(6.seconds) {
        // Timeout and success are not told apart; both continue to the same steps.
        ad.loadFirstCall()
    }
    //动画还未结束时取消它，并按剩余进度在最多1s内完成
    if (!job.isCompleted) {
        job.cancelAndJoin()
        // The finish takes the remaining fraction in milliseconds: at progress 0.4 it takes 600
        // ms.
        val s = ((1 - progress.value) * 1000).roundToInt()
        progress.animateTo(1f, tween(s, easing = LinearEasing))
    }
    //页面处于前台时展示广告
    activity.withResumed {
        LayoutUtils.checkNetworkAndShowAd(ad.getAd(), activity, "BatteryInfo", ActivityFlagSetter(activity, 1) as (Boolean) -> Unit)
    }
}
