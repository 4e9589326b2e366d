/*
 * Draws one selectable APK entry as a rounded card. The check image is chosen from
 * item.selected.value each time the row composes, and the tap handler is MenuActionHandler kind 8
 * built from the item and onClick.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics2.AnalyticsUtils
import app.clean.task.MenuActionHandler
import app.media.ApkFileBean
import com.norroro.clean.R
import common.ResImage
import ext.noRippleClickable

/** One APK row: its name and size, and a check mark; a tap (MenuActionHandler kind 8) flips the mark, then onClick books the change. */
@Composable
fun ApkRowCallback(item: ApkFileBean, onClick: () -> Unit) {
    // Background comes before the click and padding modifiers, so the whole coloured card, padding
    // included, takes taps, and the padding insets only the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF7FBFF), RoundedCornerShape(12.dp))
            .noRippleClickable(MenuActionHandler(8, item, onClick))
            .padding(horizontal = 15.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the check mark leaves, which pushes the
        // mark to the right edge.
        Column(Modifier.weight(1f)) {
            Text(item.name, color = Color(0xFF23345D), fontSize = 16.sp)
            Text(AnalyticsUtils.formatSize(item.size), color = Color(0xFF9DA9BD), fontSize = 13.sp)
        }
        ResImage(
            if (item.selected.value) R.drawable.checkboxclicked else R.drawable.checkbox,
            null,
            Modifier.size(24.dp)
        )
    }
}
