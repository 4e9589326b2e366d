/*
 * Decides whether to raise MainActivity.showPermissionDialog for an app update. The update fields
 * from getSettingsConfig are compared with the set stored under "appUpdateInformation". Only when
 * they differ and the installed version code lies inside the configured range does it wait one
 * second and set the flag.
 */
package app.clean.tabs

import android.content.Context
import app.ui.compose.getSettingsConfig
import app.ui.support.DurationUtils
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.MainActivity
import kotlinx.coroutines.delay

class AppUpdateChecker(
    private val context: Context
) {

    ///应用更新
    suspend operator fun invoke() {
        // No settings config means the check is skipped entirely.
        val globalBean = getSettingsConfig() ?: return
        val appUpdate = globalBean.appUpdate.toString()
        val verMin = globalBean.appVerMin.toString()
        val verMax = globalBean.appVerMax.toString()

        val type = "appUpdateInformation"
        val prefs = CleanApplication.prefs
        val defaultSet = emptySet<String>()
        val localSet = prefs.getStringSet(type, defaultSet) ?: defaultSet
        // Comparing sets ignores order, and equal strings collapse, so a min equal to max gives a
        // two-element set.
        val configSet = setOf(appUpdate, verMin, verMax)

        val update = localSet != configSet

        e("localSet: $localSet, configSet: $configSet, 本地和配置不一致: $update")
        if (update) {
            // 检查本地app版本是否在后台设定的版本区间之内
            val appMin = globalBean.appVerMin
            val appMax = globalBean.appVerMax
            val versionCode = androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
            // Both ends are inclusive: with min 100 and max 200, versions 100 and 200 pass and 201
            // does not.
            if (appMin <= versionCode && versionCode <= appMax) {
                delay(1000L)
                MainActivity.showPermissionDialog.value = true
            }
        }
    }
}
