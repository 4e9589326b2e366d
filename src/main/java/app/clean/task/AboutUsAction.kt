package app.clean.task

import android.widget.Toast
import com.norroro.clean.ui.activity.AboutUsActivity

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
        // The flag is only set when not already true. A null value fails the cast.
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
        // Only an exact match swaps the first dialog for the second. The typed text is cleared in
        // both outcomes.
        if (activity.titleText.value == "tlabtlab") {
          activity.setFirstDialogVisible(false)
          activity.secondDialogVisible.value = true
        } else {
          Toast.makeText(activity, "Wrong", Toast.LENGTH_LONG).show()
        }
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
