/*
 * Runs the media screen's loading sequence. If the list is not yet visible, it first settles that,
 * then starts a progress animation and loads media grouped by key on the IO dispatcher. The result
 * goes into both the full and the filtered item states. The loading screen stays up for at least
 * three seconds, and an unfinished bar is driven to full in under a second.
 */
package app.clean.task

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.lifecycle.withResumed
import app.data.FileRepository
import app.media.MediaBean
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.MediaActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.math.roundToInt

internal suspend fun CoroutineScope.loadMediaItems(
    activity: MediaActivity,
    scope: A5.l_2,
    repository: FileRepository,
    progressAnim: Animatable<Float, *>,
    visibleState: MutableState<Boolean>
) {
    if (!visibleState.value) {
        // On API 30 and above, the summary dialog is raised instead of checking storage
        // permission.
        if (Build.VERSION.SDK_INT >= 30) {
            activity.showSummaryDialog.value = true
            (scope as A5.m_2).v()
        } else {
            // For example, a query of "Photos" gives the tag "tab2photos".
            val tag = "tab2${activity.query.lowercase(Locale.ROOT)}"
            if (StoragePermissions.ensureStoragePermission(activity, repository, tag)) {
                visibleState.value = true
            } else activity.finish()
        }
    }

    val p = launch { progressFlow(progressAnim) }
    val start = System.currentTimeMillis()
    val result = withContext(Dispatchers.IO, MediaTypeLoader(activity, null) as suspend CoroutineScope.() -> Map<String, List<MediaBean>>)

    activity.allItems.value = result
    activity.filteredItems.value = activity.allItems.value
    // Keep the loading screen up for at least 3 seconds
    val remain = (3000 - (System.currentTimeMillis() - start)).coerceAtLeast(0L)
    if (remain > 0) {
        delay(remain)
    }
    if (!p.isCompleted) {
        // Stop the slow progress animation and finish it quickly
        p.cancelAndJoin()
        progressAnim.animateTo(
            1f, tween(
                (1000 * (1f - progressAnim.value)).roundToInt(),
                easing = w.z_2.c
            )
        )
    }

    // Suspends until the activity is resumed before clearing the scanning flag.
    activity.lifecycle.withResumed {
        activity.isScanning.value = false
    }
}
