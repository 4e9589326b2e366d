/*
 * Runs one of several UI click actions picked by a kind number fixed at construction. The three
 * constructors pack their arguments into four untyped slots, and invoke casts them back for that
 * kind. Kinds 0, 1, 3, 4 and 5 start a screen's loader on a new IO scope, passing the permission
 * requester, a result callback and a deferred. Kinds 2 and 6 log a click, store the
 * storage-permission check in a MutableState, then either open CleanActivity or launch a
 * permission coroutine on the main thread. Any other kind handles a value selection.
 */
package app.clean.task

import android.content.Intent
import app.adjust.AnalyticsEventLogger
import app.analytics2.AnalyticsUtils
import app.clean.check.PermissionUtils
import app.guide.GuideDeviceLogEvent
import app.guide.GuideDeviceSkipper
import permission.PermissionRequester
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CompletableDeferred
import com.norroro.clean.ui.activity.ApksActivity
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.DevicesActivity
import com.norroro.clean.ui.activity.DuplicateActivity
import com.norroro.clean.ui.activity.LargeFilesActivity
import com.norroro.clean.ui.activity.MediaActivity
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The slots have no types of their own, so each branch of invoke must cast to exactly what the
 * matching constructor stored, or a ClassCastException is thrown.
 */
internal class ActivityActionLambda private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val handler: Any?,
    private val extra: Any?,
    private val host: Any?
) : () -> Unit {
    /**
     * Used for the permission-check kinds: granted lands in handler and the second activity in
     * extra, which the branch uses to launch the permission coroutine.
     */
    constructor(activity: BaseActivity, granted: MutableState<Boolean>, activity1: BaseActivity, host: PermissionRequester, kind: Int) : this(kind, activity, granted, activity1, host)
    /**
     * Used for the loader kinds: the result callback lands in handler and the deferred in extra,
     * and both are passed unchanged to the loader.
     */
    constructor(activity: BaseActivity, host: PermissionRequester, onResult: (Boolean) -> Unit, deferred: CompletableDeferred<Unit>, kind: Int) : this(kind, activity, onResult, deferred, host)
    /**
     * Always kind 7. Expanded goes into host and selected into extra, the reverse of the parameter
     * order, and the else branch reads them that way.
     */
    constructor(value: String, onChange: (String) -> Unit, expanded: MutableState<Boolean>, selected: MutableState<String>) : this(7, value, onChange, selected, expanded)

    override fun invoke() {
        when (kind) {
            0 -> {
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch { ApksLoadJob(owner as ApksActivity, host as PermissionRequester, handler as (Any?) -> Unit, extra as CompletableDeferred<Unit>).run() }
            }
            1 -> {
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch { CleanTabTask(owner as CleanActivity, host as PermissionRequester, handler as (Any?) -> Unit, extra as CompletableDeferred<Unit>).execute() }
            }
            2 -> {
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", AnalyticsEventLogger(28), 2)
                val devices = owner as DevicesActivity
                val granted = PermissionUtils.hasStoragePermission(devices)
                val z = handler as MutableState<Boolean>
                z.value = granted
                // The state is written first and then read back. If storage permission is already
                // held, CleanActivity opens at once; otherwise deviceStatusCoroutine gets the
                // requester, the screen and the same state to update.
                if (z.value as Boolean) {
                    devices.startActivity(Intent(devices, CleanActivity::class.java))
                } else {
                    val scope = CoroutineScope(Dispatchers.Main)
                    val activityBase = extra as BaseActivity
                    scope.launch { activityBase.deviceStatusCoroutine(host as PermissionRequester, devices, z) }
                }
            }
            3 -> {
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch { DuplicateTabLoader(owner as DuplicateActivity, host as PermissionRequester, handler as (Any?) -> Unit, extra as CompletableDeferred<Unit>) }
            }
            4 -> {
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch { LargeFilesLoadCoroutine(owner as LargeFilesActivity, host as PermissionRequester, handler as (Any?) -> Unit, extra as CompletableDeferred<Unit>).run() }
            }
            5 -> {
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch { MediaCleanTask(owner as MediaActivity, host as PermissionRequester, handler as (Any?) -> Unit, extra as CompletableDeferred<Unit>).execute() }
            }
            6 -> {
                val guide = owner as GuideDeviceActivity
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "new_guide2_click", GuideDeviceLogEvent(guide, 1), 2)
                val granted = PermissionUtils.hasStoragePermission(guide)
                val z = handler as MutableState<Boolean>
                z.value = granted
                if (z.value as Boolean) {
                    // The flag is set before CleanActivity starts, and the guide finishes so it is
                    // not left on the back stack.
                    CleanActivity.fromGuide = true
                    guide.startActivity(Intent(guide, CleanActivity::class.java))
                    guide.finish()
                } else {
                    val scope = CoroutineScope(Dispatchers.Main)
                    val activityBase = extra as BaseActivity
                    scope.launch(block = GuideDeviceSkipper(activityBase, host as PermissionRequester, guide, z, null))
                }
                // The click count goes up on every tap, whether the permission was granted or the
                // request was launched.
                guide.clickCount++
            }
            else -> {
                (host as MutableState<Boolean>).value = false
                val z = extra as MutableState<String>
                val value = z.value
                val s = owner as String
                // Picking the value already selected only sets expanded to false. For example,
                // picking "B" while "A" is selected sets selected to "B" and then calls
                // onChange("B").
                if (value != s) {
                    z.value = s
                    val value1 = z.value
                    (handler as (String) -> Unit).invoke(value1)
                }
            }
        }
    }
}
