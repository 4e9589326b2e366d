package app.permission

import androidx.activity.result.ActivityResult
import app.analytics2.AnalyticsUtils
import app.clean.check.PermissionUtils
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CompletableDeferred

/**
 * Result callback for the storage permission request: logs whether the permission
 * is now granted and passes that to [callback].
 */
class StoragePermissionCallback(
    private val activity: BaseActivity,
    private val callback: CompletableDeferred<Boolean>,
    private val source: String,
    private val kind: Int,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // The result object is not read; the permission is checked again, and that one value is
        // both logged and passed on.
        val hasStoragePermission = PermissionUtils.hasStoragePermission(activity)
        // kind 0 maps to variant 2 and any other kind to 1; both log as manual.
        val variant = if (kind == 0) 2 else 1
        AnalyticsUtils.logEvent(
            "permission_storage_result",
            params = PermissionResultBundle(variant, source, hasStoragePermission),
        )
        callback.complete(hasStoragePermission)
    }
}
