package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.media.ApkFileBean
import com.norroro.clean.ui.activity.ApksActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The APK screen's scan: without storage access it first shows the storage dialog and waits for
 * its answer; then the progress runs while the APK files are found, and the list replaces the
 * scan view.
 */
suspend fun ApksLoadingTask(
    activity: ApksActivity,
    storageDialogResult: CompletableDeferred<Boolean>,
    scope: CoroutineScope,
    progress: Animatable<Float, AnimationVector1D>,
    hasStorage: MutableState<Boolean>,
) {
    if (!hasStorage.value) {
        activity.showStorageDialogState.value = true
        storageDialogResult.await()
    }
    val animation = scope.launch { progress.animateTo(1f, tween(3000)) }
    // SortedListJob: the APK files, largest first.
    val apks = withContext(Dispatchers.IO, SortedListJob(2, null) as suspend CoroutineScope.() -> List<ApkFileBean>)
    animation.join()
    activity.apkListState.value = apks
    activity.scanningState.value = false
}
