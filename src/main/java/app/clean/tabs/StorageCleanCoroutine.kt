/*
 * Runs a storage-permission check tagged "tab2storage" and, only when it is granted, marks the
 * shared Boolean state true and opens CleanActivity. The class stores the arguments and forwards
 * them to the suspend function on invoke, ignoring the CoroutineScope.
 */
package app.clean.tabs

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import androidx.compose.runtime.MutableState
import android.content.Context
import android.content.Intent
import permission.PermissionRequester
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.base.BaseActivity

suspend fun storageCleanCoroutine(
    activity: BaseActivity?,
    callbacks: PermissionRequester,
    context: Context,
    state: MutableState<Boolean>,
) {
    // When activity is null, the elvis default of false means no request is made and no screen
    // opens.
    val granted = activity?.let {
        StoragePermissions.ensureStoragePermission(it, callbacks, "tab2storage")
    } ?: false
    if (granted) {
        // Unlike the other tab flows here, this one assigns value directly instead of calling
        // setStateValue, and it does so before startActivity.
        state.value = true
        context.startActivity(Intent(context, CleanActivity::class.java))
    }
}

// FilesTabLauncher starts this flow in a coroutine (its last argument, a continuation, is unused).
class StorageCleanCoroutine(
    private val activity: BaseActivity?,
    private val callbacks: PermissionRequester,
    private val context: Context,
    private val state: MutableState<Boolean>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = storageCleanCoroutine(activity, callbacks, context, state)
}
