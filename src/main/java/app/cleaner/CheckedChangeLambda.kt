/*
 * Handles toggle and permission-result events, with kind choosing the case. Kind 0 records a
 * notification-app switch in analytics, state and the stored permission. Kind 1 reports the
 * storage permission result and completes a waiting deferred. Any other kind refreshes the
 * post-notifications state. holder and state are untyped and cast per kind, and the private
 * constructor is reached only through the two public ones.
 */
package app.cleaner

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils
import app.analytics2.LaunchAppInfo
import app.clean.check.PermissionUtils
import app.permission.PermissionResultBundle
import com.norroro.clean.ui.activity.notify.CleanerSettingActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CompletableDeferred

class CheckedChangeLambda private constructor(
    val kind: Int,
    val context: Context,
    val holder: Any?,
    val state: Any?,
) : Function1<Any?, Unit> {

    /**
     * Fixes kind 2 and swaps the argument order: the first MutableState becomes the state field
     * and the second becomes holder.
     */
    constructor(context: Context, state: MutableState<Boolean>, holder: MutableState<Boolean>) : this(2, context, holder, state)

    constructor(activity: BaseActivity, holder: Any?, state: Any?, kind: Int) : this(kind, activity, holder, state)

    override fun invoke(p1: Any?) {
        when (kind) {
        0 -> {

            val activity = context as CleanerSettingActivity
            val appInfo = holder as LaunchAppInfo
            val checked = p1 as Boolean

            "onCheckedChange: " + checked

            // Analytics fires only when the switch is turned off; turning it on only updates the
            // state and the stored permission.
            if (!checked) {
                AnalyticsUtils.trackEvent(
                    "function_noticeclean_settings_click",
                    ClickEventLogger(7)
                )
            }

            state as MutableState<Boolean>
            state.value = checked

            try {
                AnalyticsUtils.setNotifyPermissionState(
                    activity,
                    appInfo.packageName,
                    checked
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        1 -> {
            // Here state is the event's String source, and holder is a CompletableDeferred that is
            // completed with the same granted value that is logged.
            val granted = PermissionUtils.hasStoragePermission(context as BaseActivity)
            AnalyticsUtils.trackEvent(
                "permission_storage_result",
                PermissionResultBundle(
                    0,
                    state as String,
                    granted
                )
            )
            (holder as CompletableDeferred<Boolean>).complete(granted)

        }
        else -> {
            val granted = PermissionUtils.hasPostNotificationsPermission(context)

            (state as MutableState<Boolean>).value = granted
            holder as MutableState<Boolean>
            // holder is always reset to false, whatever granted is.
            holder.value = false

        }

        }
    }
}
