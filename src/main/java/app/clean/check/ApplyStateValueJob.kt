/*
 * Reads the state's current string when run is called and passes it, with the context, to
 * FeedbackHelper.submitFeedback.
 */
package app.clean.check

import android.content.Context
import androidx.compose.runtime.State

class ApplyStateValueJob(
    private val context: Context,
    private val valueState: State<String>,
) {
    suspend fun run() {
        val item = valueState.value
        FeedbackHelper.submitFeedback(context, item)
    }
}
