/*
 * Three ConfirmDialog overloads share one private DialogFrame, which lays out the icon, title and
 * message and then the buttons the overload passes in. The String form wraps its message in an
 * AnnotatedString and calls the single-button AnnotatedString form, which uses the gradient
 * PrimaryButton. The two-button form puts a light cancel button beside a gradient confirm button.
 * In every form, back and outside taps reach the callback handed to DialogFrame.
 */
package dialog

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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import common.ResImage
import ext.noRippleClickable

// The app's prompt dialog: an icon, a title, a message and one button labelled btnCancel. Tapping
// outside or back calls onDialogDismiss; the button calls onMarketClick.
@Composable
fun ConfirmDialog(
    icon: Int,
    title: String,
    message: AnnotatedString,
    btnCancel: String,
    onDialogDismiss: () -> Unit,
    onMarketClick: () -> Unit,
) {
    // onDialogDismiss handles only back and outside taps; the button calls onMarketClick alone.
    DialogFrame(icon, title, message, onDialogDismiss) {
        DialogButton(PrimaryButton.noRippleClickable(onMarketClick), btnCancel, Color.White)
    }
}

/**
 * Kotlin picks this overload when message is a String, so plain and styled messages get the same
 * layout.
 */
@Composable
fun ConfirmDialog(
    icon: Int,
    title: String,
    message: String,
    btnCancel: String,
    onDialogDismiss: () -> Unit,
    onMarketClick: () -> Unit,
) = ConfirmDialog(icon, title, AnnotatedString(message), btnCancel, onDialogDismiss, onMarketClick)

// The two-button form: cancel on the left calls onCancel (as does tapping outside), confirm on the
// right calls onConfirm.
@Composable
fun ConfirmDialog(
    icon: Int,
    title: String,
    message: AnnotatedString,
    cancelText: String,
    confirmText: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // onCancel serves both the cancel button and back or outside taps, so callers cannot tell
    // those apart.
    DialogFrame(icon, title, message, onCancel) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            DialogButton(
                Modifier.weight(1f).height(48.dp).background(Color(0xFFE7F1FF), RoundedCornerShape(16.dp))
                    .noRippleClickable(onCancel),
                cancelText, Color(0xFF4375F8)
            )
            // PrimaryButton comes after weight, so its fillMaxWidth fills this button's half of
            // the row rather than the whole row.
            DialogButton(Modifier.weight(1f).then(PrimaryButton).noRippleClickable(onConfirm), confirmText, Color.White)
        }
    }
}

@Composable
private fun DialogButton(modifier: Modifier, text: String, textColor: Color) {
    // The Box has no size of its own, so the caller's modifier decides its width and height.
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(text, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.W600)
    }
}

/**
 * Built once and shared. The background comes after the size modifiers, so the gradient covers the
 * full 48 dp strip from its first colour on the left to its second on the right.
 */
private val PrimaryButton = Modifier.fillMaxWidth().height(48.dp)
    .background(Brush.horizontalGradient(listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))), RoundedCornerShape(16.dp))

@Composable
private fun DialogFrame(
    icon: Int,
    title: String,
    message: AnnotatedString,
    onDismiss: () -> Unit,
    buttons: @Composable () -> Unit,
) {
    // The dialog stays up while the caller keeps composing it; onDismiss only reports the request
    // to close.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(20.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is drawn in every form, so each caller must pass a real drawable or mipmap
            // id.
            ResImage(icon, null, Modifier.size(64.dp))
            Spacer(Modifier.height(12.dp))
            Text(title, color = Color(0xFF23345D), fontSize = 18.sp, fontWeight = FontWeight.W600, textAlign = TextAlign.Center)
            Spacer(Modifier.height(8.dp))
            Text(message, color = Color(0xFF6B7A99), fontSize = 14.sp, textAlign = TextAlign.Center)
            Spacer(Modifier.height(20.dp))
            // The buttons slot is composed last, 20 dp below the message.
            buttons()
        }
    }
}
