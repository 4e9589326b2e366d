/*
 * Runs flowCollectCoroutine only while the activity's lifecycle is at least STARTED, because
 * whenStarted suspends the block whenever the activity drops below that state.
 */
package app.clean.tabs

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.whenStarted
import com.norroro.clean.ui.base.BaseActivity

suspend fun lifecycleCollectCoroutine(
    observed: PagerState,
    state: MutableState<Boolean>,
    context: Context,
    activity: BaseActivity?,
) {
    // A null activity throws NullPointerException here, before any collection starts.
    val owner = activity!!
    owner.whenStarted { flowCollectCoroutine(observed, state, context, owner) }
}
