package common

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.clean.check.PermissionUtils.findActivity
import app.permission.StoragePermissions
import app.ui.compose.rememberPermissionRequester
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import permission.PermissionRequester

// Asks for storage access from a dialog's confirm: the answer goes to the screen's callback and
// completes the deferred that the screen's scan waits on.
class PermissionLauncher(
    private val context: Context,
    private val requester: PermissionRequester,
    private val scope: CoroutineScope,
    private val reportTag: String,
) {
    fun request(result: CompletableDeferred<Boolean>, onResult: (Boolean) -> Unit) {
        val activity = context.findActivity() as BaseActivity
        scope.launch {
            val granted = StoragePermissions.ensureStoragePermission(activity, requester, reportTag)
            onResult(granted)
            result.complete(granted)
        }
    }
}

@Composable
fun rememberPermissionLauncher(reportTag: String = "tab1DuplicateImage"): PermissionLauncher {
    val context = LocalContext.current
    val requester = rememberPermissionRequester()
    val scope = rememberCoroutineScope()
    return remember(context, requester, scope) { PermissionLauncher(context, requester, scope, reportTag) }
}
