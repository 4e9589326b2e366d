package app.result

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import app.clean.check.FeedbackClickAction
import app.clean.check.FeedbackHelper
import app.clean.task.ClickAction

/**
 * The feedback form that follows a low rating. Submitted text is ClickAction kind 3: posted to the
 * feedback server (the post outlives the dialog), feedback_click "submit", onDismiss(false). The
 * close icon is FeedbackClickAction kind 0: feedback_click "close", onDismiss(true).
 */
@Composable
fun RateFeedbackDialog(onDismiss: (Boolean) -> Unit) {
    val context = LocalContext.current.applicationContext
    FeedbackHelper.showFeedbackDialog { text -> submitOrClose(text, context, onDismiss) }
}

/** The feedback form's answer, by the click actions: empty text closes, any other is submitted. */
fun submitOrClose(text: String, context: android.content.Context, onDismiss: (Boolean) -> Unit) {
    if (text.isEmpty()) FeedbackClickAction(onDismiss, 0).invoke()
    else ClickAction(onDismiss, mutableStateOf(text), context.applicationContext, 3).invoke()
}
