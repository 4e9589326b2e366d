/*
 * Handles each SpeedSample from a speed test. Mode 0 tracks the download speed and mode 1 the
 * upload speed. Every sample updates currentSpeed, and only a new best sample updates the stored
 * best and its peak display.
 */
package app.clean.task

import app.analytics2.SpeedSample
import com.norroro.clean.ui.activity.SpeedTestActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.random.Random

internal class SpeedTestEmitter(private val activity: SpeedTestActivity, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val sample = value as SpeedSample
        if (mode == 0) {
            val bytes = sample.perBytes
            val bitsPerByte = 8L
            val info = "下载速率：" + (bytes * bitsPerByte / 1000000.0).toFloat()
            val current = sample.perBytes
            // bytes per second to megabits per second
            val speed = (bitsPerByte * current / 1000000.0).toFloat()
            activity.currentSpeed.floatValue = speed
            val best = activity.downloadSample
            // Before any best sample exists the baseline is 1 byte, so the first sample above 1
            // byte becomes the best.
            val bestBytes = (best.value as SpeedSample?)?.perBytes ?: 1L
            if (current > bestBytes) {
                best.value = sample
                activity.downloadSpeed.floatValue = speed
                // Random.nextFloat is in [0, 1), so the percent shown lies in [0, 2) and changes
                // only when a new best arrives.
                val percent = Random.nextFloat() * 2.0f
                activity.progressPercent.floatValue = percent
            }
        } else {
            val bytes = sample.perBytes
            val bitsPerByte = 8L
            val divisor = 6.0
            val info = "上传：" + (bytes * bitsPerByte / 1000000.0 / divisor).toFloat()
            val current = sample.perBytes
            // Upload speed is the megabit value divided by 6. For example, 3,000,000 bytes gives
            // 24.0 Mbit, then 4.0.
            val speed = (bitsPerByte * current / 1000000.0 / divisor).toFloat()
            activity.currentSpeed.floatValue = speed
            val best = activity.transferStats
            val bestBytes = (best.value as SpeedSample?)?.perBytes ?: 1L
            if (current > bestBytes) {
                activity.peakSpeed.floatValue = speed
                best.value = sample
            }
        }
    }
}
