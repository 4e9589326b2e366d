/*
 * Tracks activities as an Application lifecycle callback, keeping a list of activities that were
 * created and not yet destroyed, plus a count of started ones. When a stop brings that count to
 * zero or below and sessionEnabled is set, it calls Analytics.prepareExternalLaunch and launches
 * AdTimestampCoroutine on the default dispatcher.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    @JvmField
    var sessionEnabled: Boolean = false
    @JvmField
    val activities = ArrayList<Activity>()
    @JvmField
    var startedCount = 0

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
        ++startedCount
    }

    override fun onActivityStopped(activity: Activity) {
        --startedCount
        // The test is <= 0 rather than == 0, so a count pushed below zero still triggers. With two
        // started activities, the count goes 2 to 1 to 0, and only the second stop triggers.
        if (startedCount <= 0) {
            if (sessionEnabled) {
                Analytics.prepareExternalLaunch()
                // The coroutine is not tied to any lifecycle, so it runs on even if an activity
                // starts again before it finishes.
                CoroutineScope(Dispatchers.Default).launch {
                    AdTimestampCoroutine()
                }
            }
        }
    }
}
