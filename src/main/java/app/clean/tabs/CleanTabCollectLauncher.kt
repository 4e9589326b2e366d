/*
 * Waits until the activity is at least STARTED and awaitFocus returns. It then watches a
 * PagerState-derived value through snapshotFlow and hands each distinct change to
 * CleanTabProgressCollector, together with the shared progress, size and loading holders. Because
 * collection runs inside whenStarted, it pauses while the lifecycle is below STARTED.
 */
package app.clean.tabs

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.whenStarted
import app.clean.progress.CleanTabProgressCollector
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.jvm.internal.Ref

/**
 * 清理进度采集：Activity 进入 STARTED 状态并等待 awaitFocus 后，
 * 收集状态变化并交给 CleanTabProgressCollector 处理。
 */
class CleanTabCollectLauncher(
    private val source: PagerState,
    private val context: Context,
    private val progressState: MutableState<Any?>,
    private val sizeHolder: Ref.ObjectRef<Pair<String, String>>,
    private val loadingState: MutableState<Boolean>,
    private val activity: BaseActivity?
) {
    suspend operator fun invoke() {
        // activity must be non-null here, because the !! throws otherwise.
        activity!!.whenStarted {
            activity.awaitFocus()
            // distinctUntilChanged drops repeats, so the collector only sees a value that differs
            // from the previous one.
            val flow = snapshotFlow(LazyValueGetter(source, 2)).distinctUntilChanged()
            flow.collect(
                CleanTabProgressCollector(
                    context = context,
                    progressState = progressState,
                    sizeHolder = sizeHolder,
                    loadingState = loadingState
                )
            )
        }
    }
}
