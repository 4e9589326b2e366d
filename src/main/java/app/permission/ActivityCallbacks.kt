package app.permission

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CompletableDeferred
import model.PermissionResult

/**
 * Asks for runtime permissions from a composable screen and suspends until the user answers.
 * Only one request is in flight at a time; a second one waits for the first to finish.
 */
class ActivityCallbacks(private val context: Context) {
    internal var launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>? = null
    private var pending: CompletableDeferred<Map<String, Boolean>>? = null

    internal fun onResult(result: Map<String, Boolean>) {
        pending?.complete(result)
    }

    suspend fun requestPermissions(permissions: Array<String>): PermissionResult {
        // Already granted: no dialog, and the result counts as automatic.
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            return PermissionResult(granted = true, manual = false)
        }
        while (pending?.isCompleted == false) pending?.await()
        val answer = CompletableDeferred<Map<String, Boolean>>()
        pending = answer
        launcher!!.launch(permissions)
        val result = answer.await()
        return PermissionResult(granted = permissions.all { result[it] == true }, manual = true)
    }
}

/** An [ActivityCallbacks] bound to this composition's activity result registry. */
@Composable
fun rememberActivityCallbacks(): ActivityCallbacks {
    val context = LocalContext.current
    val callbacks = remember(context) { ActivityCallbacks(context) }
    callbacks.launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        callbacks.onResult(it)
    }
    return callbacks
}
