package permission

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import contract.PermissionsContract
import kotlinx.coroutines.CompletableDeferred
import model.PermissionResult

/**
 * Requests runtime permissions from a composable's launcher (rememberPermissionRequester) and
 * suspends until the user answers. Permissions already held are answered at once.
 */
class PermissionRequester(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Array<String>>,
) {
    suspend fun request(permissions: Array<String>): PermissionResult {
        if (permissions.all { granted(it) }) return PermissionResult(granted = true, manual = false)
        val answer = CompletableDeferred<Map<String, Boolean>>()
        val contract = launcher.contract as PermissionsContract
        // A request made while another is still open waits for that answer first.
        while (contract.pending?.isCompleted == false) contract.pending?.await()
        contract.pending = answer
        launcher.launch(permissions)
        val result = answer.await()
        contract.pending = null
        val granted = permissions.all { result[it] == true || granted(it) }
        // Denied without a rationale to show: the system won't ask again.
        val activity = context.findActivity()
        val manual = !granted && activity != null &&
            permissions.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        return PermissionResult(granted, manual)
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
