/*
 * Handles clicks for several screens, choosing the action by `kind` and casting `primary` and
 * `secondary` to the types that action expects. A wrong pairing fails with a `ClassCastException`
 * when clicked, not when built. Most branches toggle or read an item's `selected` state and update
 * the owning activity's selection lists and size totals. Others copy the device id, open screens,
 * log analytics events, or count fast clicks.
 */
package app.clean.task

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import ads2.AdConfiguration
import ads2.AdLoader2
import app.analytics2.AnalyticsUtils
import app.analytics2.RecommendInfo
import app.cache.AppInfo
import app.clean.check.EventBundleLogger
import app.clean.check.LauncherChannelHelper
import app.cleaner.ClickEventLogger
import app.cleaner.notifyPermission
import app.storage.MemoryStats
import app.media.ApkFileBean
import app.media.LargeFileBean
import app.media.MediaBean
import cleanservice.DispatchingFunction
import com.norroro.clean.ui.activity.AboutUsActivity
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.AppsActivity
import com.norroro.clean.ui.activity.DuplicateActivity
import com.norroro.clean.ui.activity.LargeFilesActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity
import kotlinx.coroutines.launch

// Click handler shared by several screens; `kind` selects the action and the two
// captured values are interpreted per action.
class MenuActionHandler(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val context = primary as Context
                val clipboard =
                    context.getSystemService("clipboard") as ClipboardManager
                val activity = secondary as AboutUsActivity
                var aid: String? = null
                // If reading the id throws, `aid` stays null and an empty string is copied.
                try {
                    aid = Settings.Secure.getString(
                        activity.contentResolver,
                        "android_id",
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                clipboard.setPrimaryClip(
                    ClipData.newPlainText("android_id", aid ?: ""),
                )
                // The toast is shown even when the copied text is empty.
                Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_LONG).show()
            }
            1 -> {
                val item = primary as AppInfo
                // Flips the flag before the callback, so the callback sees the new value.
                item.selected.value = !item.selected.value
                (secondary as () -> Unit)()
            }
            2 -> {
                val item = primary as AppInfo
                val act = secondary as AppsActivity
                // This does not toggle anything. It only makes `selectedApps` match a flag that
                // was already set.
                if (item.selected.value) {
                    act.selectedApps.add(item)
                } else {
                    act.selectedApps.remove(item)
                }
            }
            3 -> {
                val item = primary as MediaBean
                val act = secondary as DuplicateActivity
                val uri = item.uri
                val size = item.size
                // The flag is read, not flipped, so the size and the `imageList` entry must be
                // updated once per change or the total drifts.
                if (item.selected.value) {
                    act.updateSelectedSize(act.selectedSize.longValue + size)
                    act.imageList.add(uri)
                } else {
                    act.updateSelectedSize(act.selectedSize.longValue - size)
                    act.imageList.remove(uri)
                }
            }
            4 -> {
                val file = primary as LargeFileBean
                // Unlike kind 3, this flips the flag itself and then adjusts `totalSize` by the
                // file size in the matching direction.
                file.selected.value = !file.selected.value
                val act = secondary as LargeFilesActivity
                val f = file.file
                val size = file.size
                if (file.selected.value) {
                    act.updateTotalSize(act.totalSize.longValue + size)
                    act.selectedFiles.add(f)
                } else {
                    act.updateTotalSize(act.totalSize.longValue - size)
                    act.selectedFiles.remove(f)
                }
            }
            5 -> {
                val act = primary as CleanerActivity
                val info = secondary as RecommendInfo
                AnalyticsUtils.logEvent("function_noticeclean_click", ClickEventLogger(1))
                // If starting the activity throws, `finish()` is skipped and the screen stays
                // open.
                try {
                    val intent = Intent(act, info.targetClz)
                    intent.putExtras(info.extra)
                    act.startActivity(intent)
                    act.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                val act = primary as CleanerPermissionActivity
                val helper = secondary as LauncherChannelHelper
                // Runs in `lifecycleScope`, so the permission flow is cancelled when the activity
                // is destroyed.
                act.lifecycleScope.launch { notifyPermission(this, act, helper) }
            }
            7 -> {
                (primary as (AppInfo) -> Unit)(secondary as AppInfo)
            }
            8 -> {
                val item = primary as ApkFileBean
                item.selected.value = !item.selected.value
                (secondary as () -> Unit)()
            }
            9 -> {
                // Keeps only the click timestamps of the last second, then counts this click.
                val timestamps = primary as ArrayDeque<Long>
                val current = System.currentTimeMillis()
                // Strict `>` keeps a stamp exactly 1000 ms old. At 1600 with [0, 500, 1200], 0 and
                // 500 are removed and 1200 stays.
                while (timestamps.isNotEmpty() && current - timestamps.first() > 1000L) timestamps.removeFirst()
                timestamps.addLast(current)
                val count = secondary as MutableIntState
                // The counter goes up on every click, whatever the window now holds.
                count.intValue += 1
            }
            10 -> {
                AnalyticsUtils.logEvent("evaluate_click", EventBundleLogger(secondary as MutableIntState, 1))
                (primary as () -> Unit)()
            }
            11 -> {
                val enabled = secondary as MutableState<Boolean>
                enabled.value = false
                // Persists that the clean tab was opened, so the flag survives restarts, then
                // tells the caller with false.
                com.norroro.clean.CleanApplication.putBoolean("firstOpenCleanTab", false)
                (primary as (Boolean) -> Unit)(false)
            }
            12 -> {
                // The lambda fills the event bundle from the `MemoryStats` value before the screen
                // opens.
                AnalyticsUtils.logEvent("tab_settings_click") { DispatchingFunction(secondary as MemoryStats, 12)(this) }
                val context = primary as Context
                context.startActivity(Intent(context, AppProcessActivity::class.java))
            }
            else -> {
                // Runs the stored back action only when one is set. A null value is skipped.
                val onBack = (secondary as MutableState<(() -> Unit)?>).value
                onBack?.invoke()
                val unitId = (primary as AdLoader2).request.adId.unitName
                AdConfiguration.loadedUnits.contains(unitId)
            }
        }
    }
}
