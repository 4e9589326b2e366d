package app.clean.task

import androidx.lifecycle.V_2
import app.analytics2.AnalyticsUtils
import com.norroro.clean.ui.activity.RemindActivity

internal suspend fun remindShowCoroutine(activity: RemindActivity) {
    // The show event is logged once per call, before the observer is registered.
    AnalyticsUtils.analyticsInstance.logEvent("Remind_show")
    val observer = RemindPageObserver(activity, null, activity)
    V_2.j(activity, observer)
}
