/*
 * A click handler for one media item, whose behaviour depends on `kind`. Kinds 0, 1 and 2 add the
 * item to, or remove it from, the activity's selection and its running size. Any other kind,
 * including the 3 set by the secondary constructor, opens the item in an external viewer, and only
 * when the activity's media type is 2.
 */
package app.clean.task

import app.media.MediaBean
import app.startup.Analytics
import android.content.Intent
import android.net.Uri
import com.norroro.clean.ui.activity.MediaActivity

class MediaItemAction(private val item: MediaBean, private val activity: MediaActivity, private val kind: Int) : () -> Unit {
    constructor(activity: MediaActivity, item: MediaBean) : this(item, activity, 3)

    override fun invoke() {
        when (kind) {
            0, 1, 2 -> {
                // This reads the item's current flag, so the flag must already reflect the new
                // state when `invoke` runs. If selected, a 5000-byte item raises the total by
                // 5000. Otherwise the total drops by 5000.
                val selected = item.selected.value
                val uri = item.uri
                val size = item.size
                if (selected) {
                    activity.setTotalSize(activity.totalSize.longValue + size)
                    activity.selectedItems.add(item)
                } else {
                    activity.setTotalSize(activity.totalSize.longValue - size)
                    activity.selectedItems.remove(item)
                }
            }
            else -> {
                // For other media types this branch does nothing.
                if (activity.getMediaType() == 2) {
                    val uri = item.uri.toString()
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(Uri.parse(uri), "video/*")
                        intent.addFlags(1)
                        activity.startActivity(intent)
                        // Called only after `startActivity` returns without throwing.
                        Analytics.prepareExternalLaunch()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
