package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bean.CleanerItem
import app.ui.compose.AsyncImage
import ext.noRippleClickable

/** One notification row: the app's icon and name, then the notification's title and text. */
@Composable
fun RowDef(item: CleanerItem, onAction: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().noRippleClickable(onAction),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(item.appIcon, null, Modifier.size(40.dp))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(item.appName, color = Color(0xFF23345D), fontSize = 15.sp)
            Text(item.title.orEmpty(), color = Color(0xFF23345D), fontSize = 13.sp)
            Text(item.text.orEmpty(), color = Color(0xFF9DA9BD), fontSize = 12.sp, maxLines = 2)
        }
    }
}
