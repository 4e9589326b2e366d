package app.clean.tabs

import S.MutableState
import android.content.Context
import android.content.Intent
import app.callbacks.ActivityCallbacks
import app.dashboard.setStateValue
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.ApksActivity
import com.norroro.clean.ui.base.BaseActivity

suspend fun apksTabCoroutine(
    activity: BaseActivity?,
    callbacks: ActivityCallbacks,
    context: Context,
    state: MutableState<Boolean>,
) {
    // A null activity counts as not granted, which skips both the state update and the launch.
    val granted = activity?.let {
        StoragePermissions.ensureStoragePermission(it, callbacks, "tab2apks")
    } ?: false
    if (granted) {
        state.setStateValue(true)
        // Unlike the media tabs, this passes no media_type extra and opens ApksActivity.
        context.startActivity(Intent(context, ApksActivity::class.java))
    }
}
