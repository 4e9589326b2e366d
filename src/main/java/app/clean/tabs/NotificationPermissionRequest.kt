/*
 * Handles the Clean tab's notification permission step. If the user has already agreed, it records
 * the agreement once and shows the resident notification without prompting. Below API 33 it only
 * logs the request and sets grantedState. Otherwise it requests POST_NOTIFICATIONS, logs the
 * outcome and stores the prompt time. On a grant it shows the resident notification and calls
 * onResult(true).
 */
package app.clean.tabs

import permission.PermissionRequester
import android.Manifest
import android.os.Build
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils

internal suspend fun requestNotificationPermission(
    permissionRequester: PermissionRequester,
    onResult: (Boolean) -> Unit,
    agreedState: MutableState<Boolean>,
    grantedState: MutableState<Boolean>
) {
    val analytics = AnalyticsUtils
    if (agreedState.value) {
        val sp = app.startup.AppHelper.prefs
        // These flags are written only once. Later calls find hasAgreePermission true and skip
        // them.
        if (!sp.getBoolean(
                "hasAgreePermission",
                false
            )
        ) {
            sp.edit().putBoolean(
                "hasAgreePermission",
                true
            ).apply()
            sp.edit().putBoolean(
                "firstOpenCleanTab",
                false
            ).apply()
        }
        run {
            app.background.monitor.NotifyManager
                .showResidentNotification()
        }
        return
    }
    if (Build.VERSION.SDK_INT < 33) {
        analytics.trackEvent(
            "permission_notification_request",
            EventBundleFiller(caseIndex = 0)
        )
        // No runtime prompt is made here: grantedState is set to true and onResult is not called.
        grantedState.value = true
        return
    }
    val result =
        permissionRequester.request(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    analytics.trackEvent(
        "permission_notification_request",
        { PermissionStateBundleWriter(result, 0)(it) }
    )
    val sp = app.startup.AppHelper.prefs
    sp.edit().putBoolean(
        "firstOpenCleanTab",
        false
    ).apply()
    sp.edit().putLong(
        "lastApplyNotifyTime",
        System.currentTimeMillis()
    ).apply()
    app.analytics2.RecommendManager.dialogShown = true
    if (result.granted) {
        analytics.trackEvent(
            "permission_notification_result",
            app.cleaner.ClickEventLogger(28)
        )
        // The tracking event is sent only on the first grant, because the same hasAgreePermission
        // flag is set immediately afterwards.
        if (!sp.getBoolean(
                "hasAgreePermission",
                false
            )
        ) {
            com.adjust.sdk.Adjust.trackEvent(
                com.adjust.sdk.AdjustEvent(
                    "ADJUST_EVENT_TOKEN"
                )
            )
            sp.edit().putBoolean(
                "hasAgreePermission",
                true
            ).apply()
            sp.edit().putBoolean(
                "firstOpenCleanTab",
                false
            ).apply()
        }
        run {
            app.background.monitor.NotifyManager
                .showResidentNotification()
        }
        onResult(true)
    } else {
        // A manual result sets grantedState instead of calling onResult. A plain denial logs an
        // event and calls onResult(false).
        if (result.manual) {
            grantedState.value = true
        } else {
            analytics.trackEvent(
                "permission_notification_result",
                app.cleaner.ClickEventLogger(29)
            )
            onResult(false)
        }
    }
}
