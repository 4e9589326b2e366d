/*
 * Runs a storage-permission check tagged "tab2audios" and, only when it is granted, sets the
 * shared Boolean state to true and opens MediaActivity with media_type 1. The class stores the
 * arguments and passes them to the suspend function when invoked, ignoring its CoroutineScope.
 */
package app.clean.tabs

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import androidx.compose.runtime.MutableState
import android.content.Context
import android.content.Intent
import permission.PermissionRequester
import app.dashboard.setStateValue
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.MediaActivity
import com.norroro.clean.ui.base.BaseActivity

suspend fun audiosTabCoroutine(
    activity: BaseActivity?,
    callbacks: PermissionRequester,
    context: Context,
    state: MutableState<Boolean>,
) {
    // When activity is null, the elvis default of false applies, so nothing is requested or
    // started.
    val granted = activity?.let {
        StoragePermissions.ensureStoragePermission(it, callbacks, "tab2audios")
    } ?: false
    if (granted) {
        state.setStateValue(true)
        context.startActivity(
            Intent(context, MediaActivity::class.java)
                .putExtra("media_type", 1)
        )
    }
}

// FilesTabLauncher starts this flow in a coroutine (its last argument, a continuation, is unused).
class AudiosTabCoroutine(
    private val activity: BaseActivity?,
    private val callbacks: PermissionRequester,
    private val context: Context,
    private val state: MutableState<Boolean>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = audiosTabCoroutine(activity, callbacks, context, state)
}
