/*
 * Drives the about-us screen's dialogs from state held on the activity. The AboutUsAction class is
 * a no-argument callback whose index picks one action, and the composable of the same name draws
 * one dialog element per index, wiring its click to an instance with a fixed index. Pressing the
 * first button checks the title text, then either swaps the first dialog for the second or shows a
 * toast.
 */
package app.clean.task

import android.widget.Toast
import com.norroro.clean.ui.activity.AboutUsActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.action.ActivityCallback
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.ui.Alignment

class AboutUsAction(
  private val activity: AboutUsActivity,
  private val index: Int
) : () -> Unit {
  override fun invoke() {
    when (index) {
      0 -> {
        activity.finish()
      }
      1 -> {
        // Only turns the first dialog on while it is off, so repeated taps do not set it again.
        if (!(activity.firstDialogVisible.value as Boolean)) {
          activity.setFirstDialogVisible(true)
        }
      }
      2 -> {
        activity.setFirstDialogVisible(false)
      }
      3 -> {
        activity.secondDialogVisible.value = false
      }
      4 -> {
        if (activity.titleText.value == "tlabtlab") {
          activity.setFirstDialogVisible(false)
          activity.secondDialogVisible.value = true
        } else {
          Toast.makeText(activity, "Wrong", Toast.LENGTH_LONG).show()
        }
        // Cleared on both outcomes, so each attempt starts from an empty entry.
        activity.titleText.value = ""
      }
      5 -> {
        activity.setFirstDialogVisible(false)
        activity.titleText.value = ""
      }
      else -> {
        activity.secondDialogVisible.value = false
      }
    }
  }
}


@Composable
internal fun AboutUsAction(
    index: Int,
    activity: AboutUsActivity,
) {
    when (index) {
        0 -> {
            // remember keyed on activity keeps one callback across recompositions and builds a new
            // one only if the activity changes.
            val onClick = remember(activity) { AboutUsAction(activity, 4) }
            TextButton(onClick, content = AboutUsSlots.firstButtonContent)
        }
        1 -> {
            val onClick = remember(activity) { AboutUsAction(activity, 5) }
            TextButton(onClick, content = AboutUsSlots.secondButtonContent)
        }
        2 -> Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val value = activity.inputText.value
            val onValueChange = remember(activity) { ActivityCallback(activity, 1) }
            TextField(
                value, onValueChange, label = AboutUsSlots.labelContent, singleLine = true,
            )
        }
        3 -> {
            val text = stringResource(2131689905)
            // Index 6 has no case of its own, so it falls to the else branch and hides the second
            // dialog.
            val onClick = remember(activity) { AboutUsAction(activity, 6) }
            Text(text, Modifier.clickable(onClick = onClick), Color(0xFF23345D))
        }
        else -> activity.setComposeContent()
    }
}
