/*
 * Draws the rate dialog as a white rounded card holding a title, five numbered star boxes and a
 * rate button. A single remembered int state holds the chosen star index. The star boxes write it,
 * and both the dismiss handler and the rate click are handed the state object itself.
 */
package app.result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.clean.check.EvaluateShowLogger
import app.clean.task.ClickAction
import app.clean.task.MenuActionHandler
import com.norroro.clean.R
import kotlinx.coroutines.CoroutineScope
import ext.noRippleClickable

/**
 * The five-star rate dialog. Rate is ClickAction kind 4: it logs evaluate_click, opens this app's
 * store page from 4 stars (index 3) up, and reports after 100 ms whether it did; a false answer
 * makes the caller show the feedback form. Back or outside is MenuActionHandler kind 10: it logs
 * the close, then calls onDismiss.
 */
@Composable
fun RateDialog(onRate: (Boolean) -> Unit, onDismiss: () -> Unit) {
    // Read here because the click lambda below runs outside composition, where LocalContext cannot
    // be read.
    val context = LocalContext.current
    // The chosen star's index, 0 to 4.
    val stars = remember { mutableIntStateOf(4) }
    // Each showing logs evaluate_show.
    LaunchedEffect(Unit, remember { EvaluateShowLogger(2, null) } as suspend CoroutineScope.() -> Unit)
    // The state object is handed over rather than its value, so the close handler sees the star
    // chosen at dismiss time, not the one at composition.
    Dialog(onDismissRequest = MenuActionHandler(10, onDismiss, stars)) {
        Column(
            Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(20.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.rate_title), color = Color(0xFF23345D), fontSize = 18.sp, fontWeight = FontWeight.W600)
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // star runs from 1 to 5 for the label and the digit, while the state stores star -
                // 1. A box is lit when star <= index + 1, so the default index 4 lights all five,
                // and tapping the third box stores 2 and lights boxes 1 to 3.
                for (star in 1..5) {
                    // The star's number fills the rate_star string, so each box has a spoken
                    // description beyond the bare digit.
                    val label = stringResource(R.string.rate_star, star)
                    Box(
                        Modifier.size(36.dp)
                            .background(if (star <= stars.intValue + 1) Color(0xFFFFB800) else Color(0xFFDDE3EE), RoundedCornerShape(18.dp))
                            .semantics { contentDescription = label }
                            .noRippleClickable { stars.intValue = star - 1 },
                        contentAlignment = Alignment.Center
                    ) { Text("$star", color = Color.White, fontSize = 14.sp) }
                }
            }
            Spacer(Modifier.height(20.dp))
            // A new ClickAction is built on each tap with the state object, so it reads the star
            // index chosen at that moment.
            Box(
                Modifier.fillMaxWidth().height(48.dp).background(Color(0xFF4375F8), RoundedCornerShape(16.dp))
                    .noRippleClickable { ClickAction(context, stars as Any, onRate, 4).invoke() },
                contentAlignment = Alignment.Center
            ) { Text(stringResource(R.string.rate_button), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.W600) }
        }
    }
}
