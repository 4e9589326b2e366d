package app.clean.tabs

import S.MutableState
import android.content.Context
import com.norroro.clean.ui.base.BaseActivity

suspend fun flowCollectCoroutine(
    observed: F.e_2,
    state: MutableState<Boolean>,
    context: Context,
    activity: BaseActivity,
) {
    // Collection starts only after awaitFocus returns.
    activity.awaitFocus()
    D5.Q_2.g(S.d_2.U(LazyValueGetter(observed, 1)))
        .collect(TabVisibilityCollector(context, state, 1))
}
