package app.clean.tabs

import S.MutableState
import android.content.Context
import android.content.Intent
import app.callbacks.ActivityCallbacks
import app.dashboard.setStateValue
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.MediaActivity
import com.norroro.clean.ui.base.BaseActivity

suspend fun docsTabCoroutine(
    activity: BaseActivity?,
    callbacks: ActivityCallbacks,
    context: Context,
    state: MutableState<Boolean>,
) {
    // A null activity counts as not granted, which skips both the state update and the launch.
    val granted = activity?.let {
        StoragePermissions.ensureStoragePermission(it, callbacks, "tab2docs")
    } ?: false
    if (granted) {
        state.setStateValue(true)
        context.startActivity(
            Intent(context, MediaActivity::class.java)
                .putExtra("media_type", 3)
        )
    }
}
