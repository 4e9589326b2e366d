/*
 * Waits for the activity's awaitFocus to return, then watches the pager state through a
 * snapshotFlow. Each distinct value it reads is handed to a TabVisibilityCollector along with the
 * context and the shared state.
 */
package app.clean.tabs

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun flowCollectCoroutine(
    observed: PagerState,
    state: MutableState<Boolean>,
    context: Context,
    activity: BaseActivity,
) {
    activity.awaitFocus()
    // distinctUntilChanged drops consecutive equal values, so the collector runs only on real
    // changes.
    snapshotFlow(LazyValueGetter(observed, 1)).distinctUntilChanged()
        .collect(TabVisibilityCollector(context, state, 1))
}
