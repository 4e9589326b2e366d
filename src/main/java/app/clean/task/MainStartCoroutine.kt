/*
 * Collects the activity's deviceFactoryFlow inside LayoutUtils.runTaskSuspending, handing each
 * emission to a CleanFlowAdapter built with case 10, the block's receiver and the activity.
 */
package app.clean.task

import app.cache.CleanFlowAdapter
import app.ui.LayoutUtils
import com.norroro.clean.ui.activity.MainActivity

internal suspend fun mainStartCoroutine(activity: MainActivity) {
    LayoutUtils.runTaskSuspending(activity) {
        // collect suspends here until the flow completes or the coroutine is cancelled.
        activity.deviceFactoryFlow.collect(CleanFlowAdapter(10, this, activity))
    }
}

// The startup task MainInitializer launches in the activity's lifecycleScope.
internal suspend fun MainStartupTask(activity: MainActivity) {
    mainStartCoroutine(activity)
}
