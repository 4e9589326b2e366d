package app.permission

import android.os.Bundle

/**
 * Fills a permission result event bundle. Variants 0 to 2 report a manual grant,
 * any other variant an automatic one.
 */
class PermissionResultBundle(
    private val variant: Int,
    private val applySource: String,
    private val passed: Boolean,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // Variants 0, 1 and 2 all log manual; StoragePermissionCallback only ever passes 1 or 2.
        val permissionState = when (variant) {
            0, 1, 2 -> "manual"
            else -> "auto"
        }
        bundle.putString("apply_source", applySource)
        bundle.putString("permission_state", permissionState)
        bundle.putString("result_type", if (passed) "pass" else "refuse")
    }
}
