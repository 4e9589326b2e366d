package widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.clean.check.ToggleAction
import app.media.MediaBean
import app.ui.compose.AsyncImage
import com.norroro.clean.R
import common.ResImage
import ext.noRippleClickable

object ButtonRow {
    /**
     * A duplicate image tile: the picture with its check mark. A tap flips the item's selection
     * first, then [onClick] follows the new state.
     */
    @Composable
    fun ItemRow(item: MediaBean, onClick: () -> Unit) {
        Box(Modifier.size(100.dp).clip(RoundedCornerShape(8.dp)).noRippleClickable {
            // ToggleAction flips the mark, then onClick books the change.
            ToggleAction(item, onClick, 0).invoke()
        }) {
            AsyncImage(item.thumbnail ?: item.uri, item.displayName, Modifier.fillMaxSize(), ContentScale.Crop)
            ResImage(
                if (item.selected.value) R.drawable.checkboxclicked else R.drawable.checkbox,
                null,
                Modifier.align(Alignment.TopEnd).padding(4.dp).size(22.dp)
            )
        }
    }
}
