/*
 * Runs the large-file scan screen from the permission check to the interstitial ad. Below SDK 30
 * it asks for storage permission and closes the activity if that is refused. On newer SDKs it
 * shows the storage dialog and waits for `loader`. It then runs a progress animation while files
 * load on the IO dispatcher, and publishes the grouped results to the activity. It keeps the scan
 * visible for at least three seconds, finishes the bar to 100%, and shows the ad only once the
 * activity is resumed.
 */
package app.clean.task

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.lifecycle.withResumed
import app.ads.AdEventHandler
import app.media.LargeFileBean
import permission.PermissionRequester
import app.permission.StoragePermissions
import app.ui.LayoutUtils
import app.util.Logger
import com.norroro.clean.ui.activity.LargeFilesActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LargeFilesScanJob(
    private val activity: LargeFilesActivity,
    private val loader: CompletableDeferred<*>,
    private val repository: PermissionRequester,
    private val progressState: Animatable<Float, *>,
    private val visibleState: MutableState<Boolean>
) {
    suspend fun run(scope: CoroutineScope) {
        // The permission step is skipped when the content is already visible.
        if (!visibleState.value) {
            if (Build.VERSION.SDK_INT < 30) {
                val result = StoragePermissions.ensureStoragePermission(
                    activity,
                    repository,
                    "tab1largeFiles"
                )
                if (!result) {
                    activity.finish()
                    return
                } else visibleState.value = true
            } else {
                // On this path `visibleState` is not set here, and the scan resumes only when
                // `loader` completes.
                activity.showStorageDialog.value = true
                loader.await()
            }
        }
        // The progress animation runs in its own job, so it can be cancelled once loading and the
        // minimum wait are over.
        val deferred = scope.launch {
            progressState.progressAnimationCoroutine()
        }
        val startTime = System.currentTimeMillis()
        @Suppress("UNCHECKED_CAST")
        val megaBytes = withContext(Dispatchers.IO,
            LargeFilesLoader(activity, null) as suspend CoroutineScope.() -> Map<String, List<LargeFileBean>>
        )
        megaBytes.values.forEach {
            Logger.log("fileBean: $it")
        }
        // The same map is written to both activity states.
        activity.fileGroups.value = megaBytes
        activity.groupState.value = megaBytes
        // This enforces a minimum display time of 3000 ms. For example, a load that took 1200 ms
        // leaves a delay of 1800 ms, and one that took 3500 ms gives a negative value clamped to
        // 0, so there is no delay.
        val remainTime = 3000 - (System.currentTimeMillis() - startTime)
        val atLeast = remainTime.coerceAtLeast(0L)
        if (atLeast > 0) {
            Logger.log("remainTime： $atLeast")
            delay(atLeast)
        }
        // Cancel the progress job if it is still running
        if (!deferred.isCompleted) {
            deferred.cancelAndJoin()
        }
        // The last step scales with the distance left. For example, progress at 0.4 gives (1 -
        // 0.4) * 1000 = 600 ms of linear animation to 1.
        val remainDuration = ((1f - progressState.value) * 1000).toInt()
        progressState.animateTo(1f, tween(remainDuration, easing = LinearEasing))
        // The ad is shown only once the lifecycle is resumed, so it never appears while the
        // activity is in the background.
        activity.lifecycle.withResumed {
            LayoutUtils.checkNetworkAndShowAd(
                AdEventHandler.instance.getPlacement(activity, "inter").getAd(),
                activity,
                "LargeFiles",
                ActivityAction(activity, 5)
            )
        }
    }
}
