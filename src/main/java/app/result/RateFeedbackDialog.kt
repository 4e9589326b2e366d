package app.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.clean.check.FeedbackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The feedback form that follows a low rating. Submitted text is posted to the feedback server;
 * the post outlives the dialog. onDismiss gets true when the form was closed without feedback.
 */
@Composable
fun RateFeedbackDialog(onDismiss: (Boolean) -> Unit) {
    val context = LocalContext.current.applicationContext
    FeedbackHelper.showFeedbackDialog { text ->
        if (text.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch { FeedbackHelper.submitFeedback(context, text) }
        }
        onDismiss(text.isEmpty())
    }
}
