/*
 * Runs the speed test task on the IO dispatcher only while the activity reports itself running;
 * otherwise it returns at once.
 */
package app.clean.task

import com.norroro.clean.ui.activity.SpeedTestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 测速入口协程
suspend fun startSpeedTest(activity: SpeedTestActivity) {
    if (activity.isRunning()) {
        withContext(Dispatchers.IO, SpeedTestTask(activity, null))
    }
}
