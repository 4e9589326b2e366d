/*
 * Fills an analytics Bundle with a permission state and a pass or refuse result, chosen by the
 * variant fixed at construction. Variants 0 and 1 check the battery-optimization exemption and
 * mark the state manual on Xiaomi devices and auto elsewhere. Any other variant checks the
 * post-notifications permission and always marks the state manual.
 */
package app.clean.check

import android.content.Context
import android.os.Build
import android.os.Bundle

// Helper to set permission and result type on Bundle
class PermissionResultSetter(
    private val context: Context,
    private val variant: Int
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) = when (variant) {
        0 -> {
            val manufacturer = Build.MANUFACTURER
            // Lowercasing first makes the match case-insensitive, so for example "Xiaomi" and
            // "XIAOMI" both count.
            val isXiaomi = manufacturer.lowercase().contains("xiaomi")
            bundle.putString("permission_state", if (isXiaomi) "manual" else "auto")
            // Checked when invoke runs, so the result reflects the state at logging time, not at
            // construction.
            bundle.putString("result_type", if (PermissionUtils.isIgnoringBatteryOptimizations2(context)) "pass" else "refuse")
        }
        1 -> {
            val manufacturer = Build.MANUFACTURER
            val isXiaomi = manufacturer.lowercase().contains("xiaomi")
            bundle.putString("permission_state", if (isXiaomi) "manual" else "auto")
            bundle.putString("result_type", if (PermissionUtils.isIgnoringBatteryOptimizations2(context)) "pass" else "refuse")
        }
        else -> {
            bundle.putString("permission_state", "manual")
            bundle.putString("result_type", if (PermissionUtils.hasPostNotificationsPermission(context)) "pass" else "refuse")
        }
    }
}
