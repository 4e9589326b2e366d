/*
 * Gets storage access, scans images for duplicates on the IO dispatcher while a progress bar
 * animates, then stores the groups in the activity and shows an ad once the activity is resumed.
 * Below Android R the permission helper returns a result directly. From R on, the code shows a
 * permission prompt and then waits on the deferred, which other code must complete before the scan
 * can go on.
 */
package app.clean.task

import android.content.Context
import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.lifecycle.withResumed
import com.norroro.clean.ui.activity.DuplicateActivity
import app.ui.LayoutUtils
import app.ads.AdEventHandler
import permission.PermissionRequester
import app.permission.StoragePermissions
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 重复图片扫描协程
suspend fun scanDuplicates(scope: CoroutineScope, activity: DuplicateActivity, flow: CompletableDeferred<*>, callbacks: PermissionRequester, progress: Animatable<Float, AnimationVector1D>, scanningFlag: MutableState<Boolean>, context: Context) {
    val sdkInt = Build.VERSION.SDK_INT
    val isLegacy = sdkInt < Build.VERSION_CODES.R
    val scanning by scanningFlag
    // A scan already marked as running skips the permission step.
    if (!scanning) {
        if (isLegacy) {
            val granted = StoragePermissions.ensureStoragePermission(activity, callbacks, "tab1DuplicateImage")
            if (granted) {
                scanningFlag.value = true
            } else {
                activity.finish()
                return
            }
        } else {
            activity.showStoragePermission.value = true
            flow.await()
        }
    }
    // The animation runs concurrently in scope, so the scan can finish first and cut it short.
    val job = scope.launch { progress.progressAnimationCoroutine() }
    val duplicateList = withContext(Dispatchers.IO) { ImageScanner(context)(this) }
    activity.groups.value = duplicateList
    if (!job.isCompleted) {
        job.cancelAndJoin()
        // finish the remaining part of the progress bar
        val remaining = 1000 * (1.0f - progress.value)
        val duration = remaining.toInt()
        progress.animateTo(1.0f, tween(duration, easing = LinearEasing))
    }
    // withResumed suspends until the activity reaches RESUMED and only then shows the ad.
    activity.withResumed {
        LayoutUtils.checkNetworkAndShowAd(
            AdEventHandler.instance.getPlacement(
                activity,
                "inter"
            ).getAd(), activity, "DuplicateImage", ActivityAction(activity, 4))
    }
}
