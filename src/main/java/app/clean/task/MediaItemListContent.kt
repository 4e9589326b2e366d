/*
 * Emits one row per media item inside a flow column. Kind 0 shows an icon row whose image is
 * chosen from the file extension. Any other kind shows a row of buttons whose image and video flag
 * depend on the activity's media type. Each row gets click handlers built by `MediaItemAction`.
 */
package app.clean.task

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.media.MediaBean
import app.ui.mediaButtons
import app.ui.mediaIcon
import com.norroro.clean.ui.activity.MediaActivity

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowColumnScope.MediaItemListContent(items: List<MediaBean>, activity: MediaActivity, kind: Int) {
    when (kind) {
        0 -> {
            items.forEach { item ->
                val firstFileIcon =
                    if (item.displayName.endsWith("pdf", true)) 2131165490
                    else item.displayName.let {
                        if (it.endsWith("doc", true) || it.endsWith("docx", true)) 2131165542
                        else if (it.endsWith("xls", true) || it.endsWith("xlsx", true)) 2131165543
                        else if (it.endsWith("ppt", true) || it.endsWith("pptx", true)) 2131165494
                        else 2131165534
                    }
                mediaIcon(
                    firstFileIcon,
                    item,
                    remember(item, activity) { MediaItemAction(item, activity, 1) }
                )
            }
        }
        else -> {
            items.forEach { item ->
                val type =
                    if (activity.getMediaType() == 2) 2131165536
                    else 2131165445
                val isVideo = activity.getMediaType() == 2
                mediaButtons(
                    type,
                    isVideo,
                    item,
                    remember(item, activity) { MediaItemAction(item, activity, 2) },
                    remember(activity, item) { MediaItemAction(activity, item) }
                )
            }
        }
    }
}
