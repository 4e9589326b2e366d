package common

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.clean.check.PermissionUtils.findActivity
import app.clean.task.ActivityActionLambda
import app.ui.compose.rememberPermissionRequester
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CompletableDeferred
import permission.PermissionRequester

// Asks for storage access from DuplicateActivity's dialog confirm through the
// launcher, ActivityActionLambda kind 3 (DuplicateTabLoader): a grant goes to the screen's
// callback and completes the deferred that the scan waits on.
class PermissionLauncher(
    private val context: Context,
    private val requester: PermissionRequester,
) {
    fun request(result: CompletableDeferred<Unit>, onResult: (Boolean) -> Unit) {
        ActivityActionLambda(context.findActivity() as BaseActivity, requester, onResult, result, 3).invoke()
    }
}

@Composable
fun rememberPermissionLauncher(): PermissionLauncher {
    val context = LocalContext.current
    val requester = rememberPermissionRequester()
    return remember(context, requester) { PermissionLauncher(context, requester) }
}
