package app.clean.tabs

import S.MutableState
import android.content.Context
import androidx.lifecycle.V_2
import com.norroro.clean.ui.base.BaseActivity

suspend fun lifecycleCollectCoroutine(
    observed: F.e_2,
    state: MutableState<Boolean>,
    context: Context,
    activity: BaseActivity?,
) {
    // This throws NullPointerException on a null activity, so callers must pass a non-null one.
    val owner = activity!!
    V_2.j(owner) { flowCollectCoroutine(observed, state, context, owner) }
}
