/*
 * Scrolls the list to whatever `selectedIndex` holds at the moment this runs, suspending until the
 * scroll animation finishes.
 */
package app.clean.task

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

class ProcessProgressJob(private val processor: LazyListState, private val selectedIndex: MutableIntState) {
    suspend fun run() {
        val value = selectedIndex.intValue
        processor.animateScrollToItem(value)
    }
}
