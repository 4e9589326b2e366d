package app.clean.task

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.action.ActivityCallback
import com.norroro.clean.ui.activity.AboutUsActivity

@Composable
private fun AboutUsAction(
    index: Int,
    activity: AboutUsActivity,
) {
    // Each index draws one row. Any index outside 0 to 3 falls back to the activity's full screen
    // content.
    when (index) {
        0 -> {
            // The handler is keyed on the activity, so recomposition reuses it instead of building
            // a new one.
            val onClick = remember(activity) { ActivityAction(activity, 4) }
            P.b0_2.d(onClick, null, false, null, null, null, AboutUsSlots.firstButtonContent)
        }
        1 -> {
            val onClick = remember(activity) { ActivityAction(activity, 5) }
            P.b0_2.d(onClick, null, false, null, null, null, AboutUsSlots.secondButtonContent)
        }
        2 -> Column(verticalArrangement = C.i_2.c, horizontalAlignment = e0.b_2.m) {
            // Reading inputText here makes this row recompose whenever the text changes.
            val value = activity.inputText.value
            val onValueChange = remember(activity) { ActivityCallback(activity, 1) }
            P.W_2.a(
                value, onValueChange, null, false, null, AboutUsSlots.labelContent,
                null, null, null, true, 0, 0, null, null,
            )
        }
        3 -> {
            val text = stringResource(2131689905)
            val onClick = remember(activity) { ActivityAction(activity, 6) }
            P.I0_2.b(text, a.a_2.i(Modifier, onClick), Color(0xFF23345D))
        }
        else -> activity.ScreenContent()
    }
}
