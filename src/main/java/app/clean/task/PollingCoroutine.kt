/*
 * Scrolls the pager to each positive index read from the channel and skips negatives, until a 0
 * arrives or the channel closes.
 */
package app.clean.task

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.channels.Channel

// 轮询协程
suspend fun pollIndices(source: Channel<Int>, dispatcher: PagerState) {
    val iterator = source.iterator()
    while (iterator.hasNext()) {
        val index = iterator.next()
        when {
            index < 0 -> continue
            index == 0 -> return
            else -> dispatcher.requestScrollToPage(index)
        }
    }
}
