/*
 * Dispatches a RemindActivity callback by kind, casting the single argument to the type that kind
 * expects (Boolean, View or Bundle), so a mismatched or null argument throws. Boolean kinds write
 * permission results into the activity's state flags and reveal the matching cards. Bundle kinds
 * add analytics parameters to a bundle the caller owns. State passes between kinds through
 * pendingItems: kind 0 adds to it after a notification grant, and kind 2 writes it into the
 * bundle.
 */
package app.clean.task

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import android.widget.Toast
import app.background.monitor.NotifyManager
import app.clean.check.PermissionUtils
import app.util.Logger
import com.norroro.clean.R
import com.norroro.clean.ui.activity.RemindActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Single-lambda handler bound to a [RemindActivity], selected by kind:
 * permission results, filling a card view, and analytics bundle parameters.
 */
class RemindActionHandler2(
    private val activity: RemindActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> handlePermissionResult(arg as Boolean)
            1 -> handleBannerAd(arg as View)
            2 -> handleResults(arg as Bundle)
            3 -> handlePermissionReadResult(arg as Boolean)
            4 -> handleUsageAccessCallback(arg as Boolean)
            5 -> handleOverlayCallback(arg as Boolean)
            6 -> handleUsageAccessAnalytics(arg as Bundle)
            else -> handleOverlayPermissionAnalytics(arg as Bundle)
        }
    }

    private fun handlePermissionResult(granted: Boolean) {
        val activity = activity
        Logger.log("result: $granted, hasNotifyPermission: ${PermissionUtils.hasPostNotificationsPermission(activity)}")
        // Kind 0 clears the checked flag, whereas kind 3 sets it and stores the passed result
        // directly.
        activity.notificationPermissionChecked.value = false

        // The stored state is read again from the system check rather than taken from granted,
        // which is only logged.
        val actualPermissionState = PermissionUtils.hasPostNotificationsPermission(activity)
        activity.notificationsEnabled.value = actualPermissionState

        if (activity.notificationsEnabled.value) {
            NotifyManager.getApplication()
            // Recorded here so that kind 2 can report it in a later bundle.
            activity.pendingItems.add("notification")
            Toast.makeText(activity, R.string.notification_guide_toast, Toast.LENGTH_LONG).show()
        }
    }

    private fun handleBannerAd(adView: View) {
        val activity = activity
        // requireViewById throws if any of the five ids is missing from the view, which happens
        // before any coroutine starts.
        val adSize      = ViewCompat.requireViewById<TextView>(adView, R.id.ad_size)
        val adPackage   = ViewCompat.requireViewById<TextView>(adView, R.id.ad_package)
        val adVersion   = ViewCompat.requireViewById<TextView>(adView, R.id.ad_version)
        val adTimestamp = ViewCompat.requireViewById<TextView>(adView, R.id.ad_timestamp)
        val adIcon      = ViewCompat.requireViewById<ImageView>(adView, R.id.ad_icon)
        CoroutineScope(Dispatchers.IO).launch {
            memoryInfoCoroutine(activity, adSize, adPackage, adVersion, adTimestamp, adIcon, adView)
        }
    }

    private fun handleResults(results: Bundle) {
        val activity = activity
        if (activity.pendingItems.isNotEmpty()) {
            // If pendingItems holds notification and one other entry, permission_state becomes the
            // two joined by a comma; with no entries, the key is not added at all.
            results.putString("permission_state", activity.pendingItems.joinToString(","))
        }
    }

    private fun handlePermissionReadResult(granted: Boolean) {
        val activity = activity
        activity.notificationsEnabled.value = granted
        activity.notificationPermissionChecked.value = true
    }

    private fun handleUsageAccessCallback(granted: Boolean) {
        val activity = activity
        activity.usageAccessGranted.value = granted
        activity.showNotifyCleanerCard.value = true
    }

    private fun handleOverlayCallback(granted: Boolean) {
        val activity = activity
        activity.overlayGranted.value = granted
        activity.showBatteryIgnoreCard.value = true
    }

    private fun handleUsageAccessAnalytics(results: Bundle) {
        results.putString("from", "general")
        val granted = PermissionUtils.hasUsageStatsPermission(activity)
        // result_type is pass or refuse, based on a fresh usage-stats check made when the bundle
        // is filled.
        results.putString("result_type", if (granted) "pass" else "refuse")
    }

    private fun handleOverlayPermissionAnalytics(results: Bundle) {
        // permission_state is manual when the lowercased manufacturer name contains one specific
        // vendor string, and auto otherwise.
        val result = if (Build.MANUFACTURER.lowercase().contains("xiaomi")) "manual" else "auto"
        results.putString("permission_state", result)
        // result_type here follows the battery-optimization check, not the overlay flag that kind
        // 5 stores.
        val granted = PermissionUtils.isIgnoringBatteryOptimizations2(activity)
        results.putString("result_type", if (granted) "pass" else "refuse")
    }

}
