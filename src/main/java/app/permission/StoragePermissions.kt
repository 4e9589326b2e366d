/*
 * Gets storage access for an activity and logs each stage with the caller's tag. Below API 30 it
 * requests WRITE_EXTERNAL_STORAGE through the requester. After a denial it may open the app
 * settings page together with a guide screen. From API 30 it opens the all-files access screen.
 * Each settings route registers a StoragePermissionCallback and polls in the background. They
 * share one CompletableDeferred, and its first completion is the answer.
 */
package app.permission

import androidx.compose.runtime.staticCompositionLocalOf
import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.analytics2.AnalyticsUtils
import app.clean.check.PermissionUtils
import app.clean.task.AppStartupProvider
import app.event.SourceParams
import permission.PermissionRequester
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.TransparentActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object StoragePermissions {
    /**
     * The default value comes from AppStartupProvider(9); being static, a new provided value
     * recomposes the whole subtree.
     */
    val permissionStore = staticCompositionLocalOf(AppStartupProvider(9))

    /**
     * Suspends on IO until the poll ends, either at a grant or after its last check.
     */
    suspend fun requestStoragePermission(activity: BaseActivity) {
        withContext(Dispatchers.IO) {
            PermissionPollCoroutine(activity, CompletableDeferred())()
        }
    }

    /**
     * The answer is whichever of the requester check, the settings callback, the poll or a failed
     * launch completes result first.
     */
    suspend fun ensureStoragePermission(activity: BaseActivity, cb: PermissionRequester, reportTag: String): Boolean {
        val result = CompletableDeferred<Boolean>()
        if (Build.VERSION.SDK_INT < 30) {
            val permissionResult = cb.request(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            if (!permissionResult.granted) {
                AnalyticsUtils.logEvent("permission_storage_request", params = SourceParams(reportTag, 7))
                // The settings route runs only when the stored flag is false. A missing or true
                // flag instead writes false under the same key and answers false.
                if (!CleanApplication.prefs.getBoolean("neverAskPermission", true)) {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                    activity.launchForResult(intent, StoragePermissionCallback(activity, result, reportTag, 1))
                    val guideIntent = Intent(activity, TransparentActivity::class.java)
                    guideIntent.putExtra("guide_type", 1)
                    activity.startActivity(guideIntent)
                    AnalyticsUtils.logEvent("permission_storage_guide_show", params = SourceParams(reportTag, 8))
                    // This call stays suspended until the poll ends, even if the callback already
                    // completed result.
                    withContext(Dispatchers.IO) {
                        PermissionPollCoroutine(activity, result)()
                    }
                } else {
                    CleanApplication.putBoolean("neverAskPermission", false)
                    result.complete(false)
                }
            } else {
                AnalyticsUtils.logEvent("permission_storage_request", params = SourceParams(reportTag, 9))
                // A grant from the requester is checked again, and that recheck decides the
                // result.
                val granted = PermissionUtils.hasStoragePermission(activity)
                AnalyticsUtils.logEvent(
                    "permission_storage_result",
                    params = PermissionResultBundle(3, reportTag, granted)
                )
                result.complete(granted)
            }
            // Calls below API 30 return here; everything after this line is the API 30+ path.
            return result.await()
        }
        AnalyticsUtils.logEvent("permission_storage_request", params = SourceParams(reportTag, 5))

        try {
            val intent = Intent().apply {
                action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                data = Uri.parse("package:${activity.packageName}")
                component = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$AppManageExternalStorageActivity"
                )
            }
            activity.launchForResult(intent, StoragePermissionCallback(activity, result, reportTag, 0))
        } catch (e: Exception) {
            // Falls back to the app details screen when the all-files screen cannot be opened
            try {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.launchForResult(intent, StoragePermissionCallback(activity, result, reportTag, 1))
            } catch (e2: Exception) {
                // When both launches throw, result is false, so the await below returns at once
                // and the poll is cancelled.
                result.complete(false)
            }
        }
        AnalyticsUtils.logEvent("permission_storage_guide_show", params = SourceParams(reportTag, 6))
        // coroutineScope waits for its children, so a true result from the callback still waits
        // for the poll to reach a grant or its last check.
        coroutineScope {
            val poll = launch(Dispatchers.IO) {
                PermissionPollCoroutine(activity, result)()
            }
            // A grant found by the poll still brings the app to the front; only a refusal stops it.
            if (!result.await()) poll.cancel()
        }
        // result is already complete here, so this returns at once.
        return result.await()
    }

    @JvmStatic
    fun launchAppAndBringToFront(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK allows starting from a non-activity context; CLEAR_TOP finishes activities
            // above an existing instance.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            component = ComponentName(context.packageName, packageName)
        }
        context.startActivity(intent)

        // This scope is tied to no lifecycle, so the delayed bring-to-front still runs after the
        // caller is gone.
        CoroutineScope(Dispatchers.Main).launch {
            BringAppToFrontCoroutine(context)()
        }
    }
}

/** The named-argument form that ApksLoadJob calls. */
suspend fun BaseActivity.ensureStoragePermission(repository: PermissionRequester, context: String): Boolean =
    StoragePermissions.ensureStoragePermission(this, repository, context)
