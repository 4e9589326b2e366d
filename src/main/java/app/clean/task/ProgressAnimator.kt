/*
 * Moves a displayed byte count to the activity's last tick in 100 steps, about 5 ms apart.
 */
package app.clean.task

import androidx.compose.runtime.MutableLongState
import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.delay

suspend fun animateProgress(activity: CleanActivity, displayBytes: MutableLongState) {
    val start = displayBytes.longValue
    val end = activity.lastTick.longValue
    repeat(100) {
        val fraction = (it + 1).toLong()
        // For example, counting from 0 to 1000, step 1 shows 10 and step 100 shows 1000.
        val value = start + (end - start) * fraction / 100
        displayBytes.longValue = value
        delay(500L / 100)
    }
    displayBytes.longValue = activity.lastTick.longValue
}
