/*
 * Steps a highlight through the activity's process list once a second, and launches a scroll to
 * the selected row on each step. The loop stops at the last index or when the activity stops
 * running. An empty list returns at once, before any division by its size.
 */
package app.clean.task

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import com.norroro.clean.ui.activity.AppProcessActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProcessPollJob(
    private val activity: AppProcessActivity,
    private val scope: CoroutineScope,
    private val processor: LazyListState,
    private val selectedIndex: MutableIntState
) {
    suspend fun run() {
        if (activity.processList.isEmpty()) {
            return
        }
        delay(1000L)
        while (true) {
            // Each scroll runs in its own coroutine, so a slow animation does not hold up the
            // one-second tick.
            scope.launch {
                ProcessProgressJob(processor, selectedIndex).run()
            }
            // The index wraps with modulo. For example, with 4 processes starting at 0 it goes 1,
            // 2, 3 and then stops at 3. With 1 process, (0 + 1) % 1 = 0 already equals the last
            // index, so it stops after one step.
            selectedIndex.intValue = (selectedIndex.intValue + 1) % activity.processList.size
            if (selectedIndex.intValue == activity.processList.size - 1 || !activity.isRunning)
                break
            delay(1000L)
        }
    }


}
