/*
 * Narrows LargeFilesActivity's file groups to files at least scanStepSize large and older than a
 * time cutoff, then publishes them in groupState. It then clears every selection and the total
 * size.
 */
package app.clean.task

import app.util.LogUtils
import com.norroro.clean.ui.activity.LargeFilesActivity

class FilterLargeFilesCoroutine(
    private val activity: LargeFilesActivity,
) {

    suspend fun run() {
        val activity = activity
        val currentTime = System.currentTimeMillis()
        // The cutoff is now minus scanProgressSize. With now at 1,000,000 and scanProgressSize at
        // 200,000, only files whose time is below 800,000 stay.
        val timeSelect = currentTime - activity.scanProgressSize.longValue
        val selectLargeSize = activity.scanStepSize.longValue
        val timeSelect2 = activity.scanProgressSize.longValue

        LogUtils.d(
            "older than:,currentTime:$currentTime, selectLargeSize: $selectLargeSize" +
                ", timeSelect: $timeSelect2, diffTime: $timeSelect"
        )

        val filteredMap = activity.getFileGroups().mapValues { (_, list) ->
            list.mapNotNull { file ->
                if (file.size >= selectLargeSize && file.time < timeSelect) file else null
            }.toMutableList()
        }
        activity.groupState.value = filteredMap
        // Deselects every remaining file; the mapped result itself is not used.
        activity.groupState.value.mapValues { (_, value) ->
            value.onEach { file ->
                file.selected.value = false
            }.toMutableList()
        }

        // The selection list and the total are reset together, so the shown total matches the now
        // empty selection.
        activity.selectedFiles.clear()
        activity.setTotalSize(0L)
    }
}
