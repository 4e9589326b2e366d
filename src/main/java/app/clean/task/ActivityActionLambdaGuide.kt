package app.clean.task

import android.content.Intent
import app.analytics2.AnalyticsUtils
import app.clean.check.PermissionUtils
import app.guide.GuideDeviceLogEvent
import app.guide.GuideDeviceSkipper
import app.host.ActionHost
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Kind 6 of ActivityActionLambda (the device guide's storage button), moved here unchanged while
// GuideDeviceActivity (J29) is pending; it goes back into ActivityActionLambda.invoke once that compiles.
internal fun guideDeviceStorageClick(kind: Int, owner: Any?, handler: Any?, extra: Any?, host: Any?) {
        when (kind) {
            6 -> {
                val guide = owner as GuideDeviceActivity
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "new_guide2_click", GuideDeviceLogEvent(guide, 1), 2)
                val granted = PermissionUtils.hasStoragePermission(guide)
                val z = handler as S.Z_2<Boolean>
                z.value = granted
                if (z.value as Boolean) {
                    // The flag is set before startActivity, so it is already in place when
                    // CleanActivity starts.
                    CleanActivity.fromGuide = true
                    guide.startActivity(Intent(guide, CleanActivity::class.java))
                    // Finishing after the hand-off takes the guide screen off the back stack.
                    guide.finish()
                } else {
                    val scope = CoroutineScope(Dispatchers.Main)
                    val activityBase = extra as BaseActivity
                    scope.launch(block = GuideDeviceSkipper(activityBase, host as ActionHost, guide, z, null))
                }
                // clickCount increases on every click, whether permission was granted or not.
                guide.clickCount++
            }
        }
}
