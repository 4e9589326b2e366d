/*
 * Uses the same lifecycle gating as CleanTabCollectLauncher. The difference is that it forwards
 * distinct PagerState-derived values to TabVisibilityCollector along with progressState.
 */
package app.clean.tabs

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.whenStarted
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Activity 进入 STARTED 状态并等待 awaitFocus 后，
 * 收集 Tab 状态变化并交给 TabVisibilityCollector 处理。
 */
class CleanTabFlowLauncher(
    private val source: PagerState,
    private val progressState: MutableState<Any?>,
    private val context: Context,
    private val activity: BaseActivity?
) {
    suspend operator fun invoke() {
        activity!!.whenStarted {
            activity.awaitFocus()
            // collect suspends until the coroutine is cancelled, since snapshotFlow does not
            // complete on its own.
            snapshotFlow(LazyValueGetter(source, 0)).distinctUntilChanged().collect(
                TabVisibilityCollector(context, progressState, 0)
            )
        }
    }
}
