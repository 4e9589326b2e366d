/*
 * Draws two kinds of selectable media rows that share one trailing name, size and check block.
 * Each row wraps its whole area in a ripple-free click that runs a ToggleAction with the item,
 * onToggle and a 1 or 2. The audio and video row adds a 48dp picture with its own click.
 * NameSizeCheck reads item.selected.value, so the check icon follows that state when it changes.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.media.MediaBean
import app.ui.compose.AsyncImage
import com.norroro.clean.R
import common.ResImage
import ext.noRippleClickable

/** A document row: its file-type icon, name and size, and its check mark; a tap flips the mark, then onToggle books it. */
@Composable
fun mediaIcon(iconRes: Int, item: MediaBean, onToggle: () -> Unit) {
    // The click is applied before padding, so the 10dp inner margin is part of the tappable area.
    Row(
        Modifier.fillMaxWidth().background(Color(0xFFF7FBFF), RoundedCornerShape(8.dp))
            .noRippleClickable { ToggleAction(item, onToggle, 1).invoke() }.padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(iconRes, null, Modifier.size(36.dp))
        Spacer(Modifier.width(10.dp))
        NameSizeCheck(item)
    }
}

/**
 * An audio or video row: its picture (the thumbnail over the type icon; a video's play mark) opens it
 * through onOpen, and a tap elsewhere flips the mark, then onToggle books it.
 */
@Composable
fun mediaButtons(iconRes: Int, isVideo: Boolean, item: MediaBean, onToggle: () -> Unit, onOpen: () -> Unit) {
    // Here padding comes before the click, so the 6dp vertical gap above and below is not
    // tappable.
    Row(
        Modifier.fillMaxWidth().padding(vertical = 6.dp).noRippleClickable { ToggleAction(item, onToggle, 2).invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The picture box carries its own click for onOpen, separate from the row's toggle click.
        Box(Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).noRippleClickable(onOpen), contentAlignment = Alignment.Center) {
            ResImage(iconRes, null, Modifier.size(48.dp))
            // Drawing order sets the stacking: the 48dp type icon is covered by the cropped
            // thumbnail when one exists.
            item.thumbnail?.let { AsyncImage(it, null, Modifier.size(48.dp), ContentScale.Crop) }
            // A video with a thumbnail gets iconRes drawn again at 20dp, centred on top of the
            // picture.
            if (isVideo && item.thumbnail != null) ResImage(iconRes, null, Modifier.size(20.dp))
        }
        Spacer(Modifier.width(10.dp))
        NameSizeCheck(item)
    }
}

@Composable
private fun NameSizeCheck(item: MediaBean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all the width left beside the check icon, so a long
        // name is cut with an ellipsis rather than pushing the check off the row.
        Column(Modifier.weight(1f)) {
            Text(item.displayName, color = Color(0xFF23345D), fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(AnalyticsUtils.formatSize(item.size), color = Color(0xFF9DA9BD), fontSize = 12.sp)
        }
        ResImage(if (item.selected.value) R.drawable.checkboxclicked else R.drawable.checkbox, null, Modifier.size(22.dp))
    }
}
