/*
 * Suspends on a storage permission request made through the given BaseActivity and requester,
 * tagged "devicestatus". A false answer leaves everything as it is. On true, the guide activity
 * itself, not the activity that asked, starts the clean screen and then closes.
 */
package app.guide

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import permission.PermissionRequester
import kotlin.coroutines.Continuation

/** The device guide's storage card without access: asks for it, and on a grant opens the clean screen. */
class GuideDeviceSkipper(
    private val activity: BaseActivity,
    private val requester: PermissionRequester,
    private val guide: GuideDeviceActivity,
    private val granted: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (StoragePermissions.ensureStoragePermission(activity, requester, "devicestatus")) {
            granted.value = true
            // Set before the start, so the flag is already true when CleanActivity is created.
            CleanActivity.fromGuide = true
            guide.startActivity(Intent(guide, CleanActivity::class.java))
            guide.finish()
        }
    }
}
