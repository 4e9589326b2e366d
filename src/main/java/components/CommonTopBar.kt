package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/** A 44 dp top bar: the back icon [backIcon] (calls [onBack]) at the start, [title] centred. */
@Composable
fun CommonTopBar(
    modifier: Modifier,
    title: String,
    titleColor: Color,
    backIcon: Int,
    onBack: () -> Unit,
) {
    Box(modifier = modifier.fillMaxWidth().height(44.dp)) {
        AsyncImage(
            model = backIcon,
            contentDescription = "back",
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 12.dp).size(24.dp).clickable { onBack() }
        )
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = titleColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
