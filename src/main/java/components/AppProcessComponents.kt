package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cache.AppInfo
import coil.compose.AsyncImage

// One row of the app-process result list: the app's icon and name, and a "stop" button. Tapping
// the row hands the app to onClick (the caller removes it from the list).
@Composable
fun AppProcessItem(app: AppInfo, index: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(model = app.appIcon, contentDescription = null, modifier = Modifier.size(40.dp))
        Spacer(Modifier.width(12.dp))
        Text(
            text = app.appName,
            modifier = Modifier.weight(1f),
            color = Color(0xFF23345D),
            fontSize = 15.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = "✕",
            modifier = Modifier
                .background(Color(0xFFEDF5FF), RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = Color(0xFF4375F8),
            fontSize = 13.sp
        )
    }
}

// One icon of the scanning carousel. The icon being scanned is drawn fully opaque inside a ring;
// the others are dimmed.
@Composable
fun ScanAppIcon(app: AppInfo, highlighted: Boolean, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AsyncImage(
            model = app.appIcon,
            contentDescription = app.appName,
            modifier = Modifier
                .size(if (highlighted) 56.dp else 45.dp)
                .alpha(if (highlighted) 1f else 0.5f)
                .then(
                    if (highlighted) Modifier.border(2.dp, Color.White, RoundedCornerShape(12.dp))
                    else Modifier
                )
        )
    }
}
