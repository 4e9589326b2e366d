package app.clean.tabs

import S.MutableState
import android.content.Context
import android.content.Intent
import app.callbacks.ActivityCallbacks
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.base.BaseActivity

suspend fun storageCleanCoroutine(
    activity: BaseActivity?,
    callbacks: ActivityCallbacks,
    context: Context,
    state: MutableState<Boolean>,
) {
    // A null activity counts as not granted, so nothing is launched.
    val granted = activity?.let {
        StoragePermissions.ensureStoragePermission(it, callbacks, "tab2storage")
    } ?: false
    if (granted) {
        // The state is set before the launch, so it is already true when CleanActivity starts.
        state.value = true
        context.startActivity(Intent(context, CleanActivity::class.java))
    }
}
