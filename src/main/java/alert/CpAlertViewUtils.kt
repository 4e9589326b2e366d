package alert

import androidx.compose.runtime.Composable
import app.result.RateFeedbackDialog

// The home screen's rating prompt after a low rating: the feedback form.
@Composable
fun CpAlertViewUtils(onDismiss: (Boolean) -> Unit) = RateFeedbackDialog(onDismiss)
