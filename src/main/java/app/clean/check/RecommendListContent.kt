/*
 * Renders recommendation tips as a list and provides the options for a tips-type dropdown.
 * RecommendListContent turns each RecommendInfo into an AppHelper.CleanTipsItem, and each item's
 * click handler is a CleanEndNavigator built from that item, its index and the current type.
 * TipsTypeMenuItems writes the chosen type and closes the menu before calling onTypeSelected, so
 * the callback already sees the updated state.
 */
package app.clean.check

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.analytics2.RecommendInfo
import app.clean.task.ActivityActionLambda
import app.clean.ui.AppHelper
import com.norroro.clean.ui.base.BaseActivity

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RecommendListContent(
    tipsList: List<RecommendInfo>,
    context: Context,
    currentTipsType: String,
    activity: BaseActivity
) {
    // FlowColumn starts a new column when the available height runs out. Every item, including the
    // last, is followed by a 20 dp gap.
    FlowColumn {
        tipsList.forEachIndexed { index, tipsItem ->
            val icon = tipsItem.resIcon
            AppHelper.CleanTipsItem(
                index = index,
                icon = icon,
                title = tipsItem.name,
                description = tipsItem.content,
                onClick = CleanEndNavigator(context, tipsItem, activity, currentTipsType, index, 0) as () -> Unit
            )

            // Gap between items
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * The ColumnScope receiver is what makes align(Alignment.CenterHorizontally) available in each
 * item's modifier.
 */
@Composable
fun ColumnScope.TipsTypeMenuItems(
    tipsTypes: List<String>,
    onTypeSelected: (String) -> Unit,
    expanded: MutableState<Boolean>,
    selectedType: MutableState<String>
) {
    // Each string in the list gets one item. Because the highlight compares strings, duplicate
    // entries light up together.
    tipsTypes.forEach { type ->
        DropdownMenuItem(
            text = { Text(text = type) },
            onClick = {
                selectedType.value = type
                expanded.value = false
                onTypeSelected(type)
            },
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .background(
                    // Highlight the currently selected type
                    color = if (selectedType.value == type) Color(0xFF4375F8) else Color.White,
                    shape = RoundedCornerShape(4.dp)
                )
                .fillMaxWidth()
                .height(30.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}
