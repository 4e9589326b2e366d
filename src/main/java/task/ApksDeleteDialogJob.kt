package task

import app.clean.task.cleanTotals
import com.norroro.clean.ui.activity.ApksActivity

/** The confirmed delete of the APK screen: removes the selected APK files and adds them to the totals. */
suspend fun ApksDeleteDialogJob(activity: ApksActivity) = cleanTotals(activity)
