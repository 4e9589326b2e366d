/*
 * Lets a non-suspending click handler start the suspending storage permission request, by
 * launching it in a scope remembered by the composition.
 */
package common

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.clean.check.PermissionUtils.findActivity
import app.permission.StoragePermissions
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts the app's storage permission request from a composable's click.
class StorageRequest(private val scope: CoroutineScope) {
    fun launch(context: Context) {
        // The cast throws unless the context leads to a BaseActivity, which
        // requestStoragePermission needs.
        val activity = context.findActivity() as BaseActivity
        // launch returns at once; the request keeps running in the scope until it finishes or the
        // composable leaves the composition.
        scope.launch { StoragePermissions.requestStoragePermission(activity) }
    }
}

@Composable
fun rememberStorageRequest(): StorageRequest {
    val scope = rememberCoroutineScope()
    // Keyed on the scope, so recompositions reuse the same StorageRequest.
    return remember(scope) { StorageRequest(scope) }
}
