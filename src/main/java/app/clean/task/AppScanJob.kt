/*
 * Runs the installed-apps scan while a progress bar animates, and keeps loading on for at least
 * three seconds. A child coroutine drives progress toward 1 over ten seconds. Meanwhile the app
 * list is loaded on the IO dispatcher, stored on the activity and sorted. After the minimum time,
 * an unfinished progress animation is cancelled and then completed quickly, and only then is
 * loading cleared.
 */
package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.lifecycle.withResumed
import com.norroro.clean.ui.activity.AppsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

internal class AppScanJob(
    private val activity: AppsActivity,
    private val progressFlow: Animatable<Float, AnimationVector1D>,
) {
    suspend fun CoroutineScope.run() {
        val progressJob = launch {
            ScanProgressJob(progressFlow).run()
        }

        val startTime = System.currentTimeMillis()
        val installedApps = withContext(Dispatchers.IO) {
            InstalledAppsLoader(activity).load()
        }
        activity.appList.value = installedApps
        activity.sortList()
        val minimumDuration = 3_000L
        // A load taking 1,200 ms leaves 1,800 ms to wait; any load over three seconds clamps the
        // wait to zero.
        val remainingDuration = maxOf(
            minimumDuration - (System.currentTimeMillis() - startTime),
            0L,
        )
        // Diagnostic message, built but not output
        "扫描APP剩余时间：$remainingDuration"

        if (remainingDuration > 0L) {
            delay(remainingDuration)
        }

        if (!progressJob.isCompleted) {
            progressJob.cancelAndJoin()

            // The remaining fraction scales to at most one second: progress at 0.3 gives 700 ms to
            // reach 1.
            val remainingProgress =
                (1f - progressFlow.value) * 1_000

            progressFlow.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = remainingProgress.roundToInt(),
                    easing = LinearEasing,
                ),
            )
        }

        // withResumed waits for the resumed state, so the loading flag is not cleared while the
        // activity is in the background.
        activity.lifecycle.withResumed {
            activity.isLoading.value = false
        }
    }
}
