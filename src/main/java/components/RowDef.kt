/*
 * Renders one notification entry that can be swiped away. Two Animatables, keyed on the item, hold
 * the horizontal offset in pixels and the alpha. The offset and alpha modifiers read them, and the
 * pointer handler from flowCollection drives them. Dismissal goes through a wrapper that calls
 * onDismiss and then launches notifyState when the context is a CleanerActivity.
 */
package components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bean.CleanerItem
import app.clean.check.flowCollection
import app.cleaner.notifyState
import com.norroro.clean.ui.activity.notify.CleanerActivity
import kotlinx.coroutines.launch
import app.ui.compose.AsyncImage
import kotlin.math.roundToInt

/**
 * One notification row: the app's icon and name, then the notification's title and text. Swiped
 * left past 150 px it slides out and fades, and onDismiss takes the item (flowCollection).
 */
@Composable
fun RowDef(item: CleanerItem, onDismiss: (CleanerItem) -> Unit) {
    // Keyed on item, so a row reused for another item starts again at offset 0 and full opacity
    // instead of keeping the last swipe.
    val offset = remember(item) { Animatable(0f) }
    val visibility = remember(item) { Animatable(1f) }
    // Shared by the swipe animations and the reload; work launched in it stops when the row leaves
    // composition.
    val scope = rememberCoroutineScope()
    // After the dismissal the cleaner reloads its list (notifyState), so the swiped row leaves the screen too.
    val cleaner = LocalContext.current as? CleanerActivity
    // onDismiss runs before the reload is launched. Outside a CleanerActivity, only onDismiss
    // runs.
    val dismiss: (CleanerItem) -> Unit = { onDismiss(it); if (cleaner != null) scope.launch { notifyState(cleaner, cleaner) } }
    // The lambda offset is read during layout, not composition, so swiping moves the row without
    // recomposing. roundToInt turns float pixels into whole pixels, for example -150.6 becomes
    // -151. pointerInput(item) restarts the gesture handler when the item changes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .offset { IntOffset(offset.value.roundToInt(), 0) }
            .alpha(visibility.value)
            .pointerInput(item) { flowCollection(offset, scope, visibility, dismiss, item) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(item.appIcon, null, Modifier.size(40.dp))
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the texts the width left after the 40 dp icon and the 10 dp spacer.
        Column(Modifier.weight(1f)) {
            Text(item.appName, color = Color(0xFF23345D), fontSize = 15.sp)
            // orEmpty shows a missing title or text as an empty line, not the word null.
            Text(item.title.orEmpty(), color = Color(0xFF23345D), fontSize = 13.sp)
            Text(item.text.orEmpty(), color = Color(0xFF9DA9BD), fontSize = 12.sp, maxLines = 2)
        }
    }
}
