package app.clean.task

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.AnalyticsUtils
import com.norroro.clean.ui.activity.RemindActivity

internal suspend fun remindShowCoroutine(activity: RemindActivity) {
    // The show event is logged once per call, before the observer is registered.
    AnalyticsUtils.analyticsInstance.logEvent("Remind_show")
    val observer = RemindPageObserver(activity, activity)
    // Runs the observer each time the page is shown (resumed) again.
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) { observer.run() }
}
