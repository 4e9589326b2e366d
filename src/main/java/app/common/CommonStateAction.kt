package app.common

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils
import app.clean.check.PermissionUtils
import app.guide.GuideDeviceSkipper
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.PermissionRequester

/**
 * Kind 6: the device guide's storage card (the same as ActivityActionLambda kind 6, pending with J3):
 * with storage access the clean screen opens, else GuideDeviceSkipper asks for it first.
 */
class CommonStateAction(
    private val guide: GuideDeviceActivity,
    private val granted: MutableState<Boolean>,
    private val activity: BaseActivity,
    private val requester: PermissionRequester,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        AnalyticsUtils.logEvent("new_guide2_click")
        granted.value = PermissionUtils.hasStoragePermission(guide)
        if (granted.value) {
            // The flag is set before startActivity, so it is already in place when
            // CleanActivity starts.
            CleanActivity.fromGuide = true
            guide.startActivity(Intent(guide, CleanActivity::class.java))
            guide.finish()
        } else {
            CoroutineScope(Dispatchers.Main).launch(block = GuideDeviceSkipper(activity, requester, guide, granted, null))
        }
    }
}
