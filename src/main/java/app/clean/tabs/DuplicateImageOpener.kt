package app.clean.tabs

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.permission.StoragePermissions
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.DuplicateActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import permission.PermissionRequester
import kotlin.coroutines.Continuation

/**
 * FilesTabLauncher's duplicate-images fallback: asks for storage access and, once it is granted,
 * opens the duplicate finder and marks the tile clicked, as the granted path does.
 */
class DuplicateImageOpener(
    private val activity: BaseActivity?,
    private val callbacks: PermissionRequester,
    private val context: Context,
    private val state: MutableState<Boolean>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val granted = activity?.let {
            StoragePermissions.ensureStoragePermission(it, callbacks, "tab1DuplicateImage")
        } ?: false
        if (granted) {
            state.value = true
            context.startActivity(Intent(context, DuplicateActivity::class.java))
            CleanApplication.putBoolean("clickedDuplicateImage", true)
        }
    }
}
