/*
 * Asks for storage permission for the device-status feature. Once it is granted, it sets the given
 * state to true and opens the clean screen from the devices activity.
 */
package app.clean.task

import android.content.Intent
import androidx.compose.runtime.MutableState
import permission.PermissionRequester
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.DevicesActivity
import com.norroro.clean.ui.base.BaseActivity

suspend fun BaseActivity?.deviceStatusCoroutine(
    callbacks: PermissionRequester,
    devicesActivity: DevicesActivity,
    state: MutableState<Boolean>,
) {
    // A null receiver short-circuits to false, so no request is made and nothing changes.
    val granted = this != null && StoragePermissions.ensureStoragePermission(this, callbacks, "devicestatus")
    if (granted) {
        state.value = true
        devicesActivity.startActivity(Intent(devicesActivity, CleanActivity::class.java))
    }
}
