/*
 * Draws one clickable row per FileBean inside a flow column, and a tap on a row goes to
 * ToggleFileSelectionAction for the owning CleanActivity. The icon is the same resource for every
 * row. The name, formatted size and checked or unchecked mark come from each item. Rows are
 * emitted in list order, each preceded by a 19 dp gap, so an empty list draws nothing.
 */
package app.clean.task

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics2.AnalyticsUtils
import app.cache.FileBean
import common.ResImage
import app.util.AppUtils
import com.norroro.clean.R
import com.norroro.clean.ui.activity.CleanActivity

/**
 * Flow column content listing the entries of [CleanActivity]:
 * per entry the icon [iconResId], its name, its formatted size and a selection mark.
 */
@OptIn(ExperimentalLayoutApi::class)
class CleanItemsContent(
    private val items: List<FileBean>,
    private val activity: CleanActivity,
    private val iconResId: Int,
) {

    @Composable
    operator fun FlowColumnScope.invoke() {
        items.forEach { item ->
            Spacer(modifier = Modifier.height(19.dp))
            // Keyed on item and activity, so the same handler object is reused across
            // recompositions and rebuilt only when either key changes.
            val onClick = remember(item, activity) { ToggleFileSelectionAction(item, activity, 1) as () -> Unit }
            // The Box overlays two rows, one aligned to the start and one to the end, rather than
            // placing them side by side, so their widths must be kept from colliding.
            Box(
                modifier = AppUtils.clickable(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp),
                    onClick,
                )
            ) {
                // Capping the left row at 60% of the Box's width after its start padding, with one
                // unwrapped ellipsized line, keeps a long name from running under the size and
                // mark. For example, a 308 dp Box leaves 300 dp, so the name part gets at most 180
                // dp.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth(0.6f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ResImage(
                        drawableRes = iconResId,
                        contentDescription = null,
                        modifier = Modifier.size(35.dp),
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = item.name,
                        color = Color(0xFF58687F),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                }
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The size text comes from AnalyticsUtils.formatSize, and its 10 dp end
                    // padding separates it from the selection mark.
                    Text(
                        text = AnalyticsUtils.formatSize(item.size),
                        modifier = Modifier.padding(end = 10.dp),
                        color = Color(0xFF58687F),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The mark is picked from item.selected when composing, switching between the
                    // enabled and disabled check drawables.
                    ResImage(
                        drawableRes = if (item.selected.value) R.drawable.check_enable else R.drawable.check_unenable,
                        contentDescription = null,
                        modifier = Modifier.size(25.dp),
                    )
                }
            }
        }
    }
}
