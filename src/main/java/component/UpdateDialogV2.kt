/*
 * Two dialogs. UpdateDialogV2 builds its own card: an optional icon, a centred name and
 * description, and two equal-width buttons. UpdateDialog hands its texts to dialog.ConfirmDialog
 * with the download icon and one update button. In both, back and outside taps go through their
 * dismiss callback. The private DialogButton here is a fixed 48 dp centred label, and the caller's
 * modifier supplies its width, background and click.
 */
package component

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import common.ResImage
import ext.noRippleClickable

/**
 * The exit dialog that recommends one function: its icon (type, shown when iconEnable), the
 * function name and a description, "not now" (onDialogCancel) and "go" (onMarketClick). Back or
 * outside calls onDialogDismiss.
 */
@Composable
fun UpdateDialogV2(
    type: Int,
    desc: String,
    name: AnnotatedString,
    btnCancel: String,
    btnOk: String,
    iconEnable: Boolean,
    onDialogDismiss: () -> Unit,
    onDialogCancel: () -> Unit,
    onMarketClick: () -> Unit,
) {
    // Dialog only reports back presses and outside taps through onDismissRequest; the dialog
    // closes only when the caller stops composing it.
    Dialog(onDismissRequest = onDialogDismiss) {
        Column(
            Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(20.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With iconEnable false the type id is never read, so no resource lookup happens for
            // it.
            if (iconEnable) {
                ResImage(type, null, Modifier.size(64.dp))
                Spacer(Modifier.height(12.dp))
            }
            // name is an AnnotatedString, so callers can style parts of the function name.
            Text(name, color = Color(0xFF23345D), fontSize = 18.sp, fontWeight = FontWeight.W600, textAlign = TextAlign.Center)
            Spacer(Modifier.height(8.dp))
            Text(desc, color = Color(0xFF6B7A99), fontSize = 14.sp, textAlign = TextAlign.Center)
            Spacer(Modifier.height(20.dp))
            // Both buttons take weight(1f), so they split the row's width equally after the 10 dp
            // gap.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                DialogButton(Modifier.weight(1f).background(Color(0xFFE7F1FF), RoundedCornerShape(16.dp)).noRippleClickable(onDialogCancel), btnCancel, Color(0xFF4375F8))
                DialogButton(Modifier.weight(1f).background(Color(0xFF4375F8), RoundedCornerShape(16.dp)).noRippleClickable(onMarketClick), btnOk, Color.White)
            }
        }
    }
}

/**
 * The update dialog: the server's (or the app's) title and message and an update button. A forced
 * update can't be closed by back or outside taps.
 */
@Composable
fun UpdateDialog(title: String, message: String, isForce: Boolean, onDismiss: () -> Unit, onUpdate: () -> Unit) {
    // With isForce true the dismiss lambda does nothing, so only the update button can act. The
    // update label goes in btnCancel because that is the text ConfirmDialog puts on its single
    // button.
    dialog.ConfirmDialog(
        com.norroro.clean.R.mipmap.ic_download,
        title = title,
        message = message,
        btnCancel = androidx.compose.ui.res.stringResource(com.norroro.clean.R.string.update),
        onDialogDismiss = { if (!isForce) onDismiss() },
        onMarketClick = onUpdate
    )
}

/**
 * The height is fixed here, so both buttons in the row line up at 48 dp.
 */
@Composable
private fun DialogButton(modifier: Modifier, text: String, textColor: Color) {
    Box(modifier.height(48.dp), contentAlignment = Alignment.Center) {
        Text(text, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.W600)
    }
}
