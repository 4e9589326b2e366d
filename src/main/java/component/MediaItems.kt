package component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics2.AnalyticsUtils
import app.clean.check.ToggleAction
import app.clean.task.MediaItemAction
import app.media.MediaBean
import app.ui.compose.AsyncImage
import com.norroro.clean.R
import com.norroro.clean.ui.activity.MediaActivity
import common.ResImage
import ext.noRippleClickable
import widget.ButtonRow

/** A row tap: ToggleAction flips the mark, then MediaItemAction (kind 1 documents, 2 audio and video) books the change. */
private fun toggle(item: MediaBean, activity: MediaActivity, kind: Int) {
    ToggleAction(item, MediaItemAction(item, activity, kind), kind).invoke()
}

@Composable
private fun CheckMark(item: MediaBean, modifier: Modifier) {
    ResImage(if (item.selected.value) R.drawable.checkboxclicked else R.drawable.checkbox, null, modifier.size(22.dp))
}

/** A photo tile (ButtonRow.ItemRow), booked by MediaItemAction kind 0. */
@Composable
fun MediaGridItem(item: MediaBean, activity: MediaActivity) {
    ButtonRow.ItemRow(item, MediaItemAction(item, activity, 0))
}

/** An audio or video row: its picture, name and size, and its check mark. */
@Composable
fun MediaListItem(item: MediaBean, activity: MediaActivity) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 6.dp).noRippleClickable { toggle(item, activity, 2) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Its picture opens a video in the player (MediaItemAction kind 3); other types do nothing.
        AsyncImage(item.thumbnail ?: item.uri, null, Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).noRippleClickable(MediaItemAction(activity, item)), ContentScale.Crop)
        Spacer(Modifier.width(10.dp))
        NameAndSize(item, Modifier.weight(1f))
        CheckMark(item, Modifier)
    }
}

/** A document row: its name and size, and its check mark. */
@Composable
fun DocumentItem(item: MediaBean, activity: MediaActivity) {
    Row(
        Modifier.fillMaxWidth().background(Color(0xFFF7FBFF), RoundedCornerShape(8.dp))
            .noRippleClickable { toggle(item, activity, 1) }.padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NameAndSize(item, Modifier.weight(1f))
        CheckMark(item, Modifier)
    }
}

@Composable
private fun NameAndSize(item: MediaBean, modifier: Modifier) {
    Column(modifier) {
        Text(item.displayName, color = Color(0xFF23345D), fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(AnalyticsUtils.formatSize(item.size), color = Color(0xFF9DA9BD), fontSize = 12.sp)
    }
}

/** Shown when a scan found nothing: the message (else "No <what>") and a button that calls onBack. */
@Composable
fun EmptyView(what: String, message: String?, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(160.dp))
        Text(message ?: "No $what", color = Color(0xFF23345D), fontSize = 16.sp)
        Spacer(Modifier.height(30.dp))
        Text(
            "OK", color = Color.White, fontSize = 16.sp,
            modifier = Modifier.background(Color(0xFF4375F8), RoundedCornerShape(16.dp))
                .noRippleClickable(onBack).padding(horizontal = 40.dp, vertical = 12.dp)
        )
    }
}
