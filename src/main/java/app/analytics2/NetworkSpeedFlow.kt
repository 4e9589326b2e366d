/*
 * Samples the device-wide TrafficStats byte counters and the elapsed-realtime clock every
 * intervalMillis, and turns each counter delta into a (download, upload) bytes-per-second pair
 * emitted to the given FlowCollector. The loop has no exit of its own and ends only when the
 * collecting coroutine is cancelled during delay or emit.
 */
package app.analytics2

import android.net.TrafficStats
import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkSpeedFlow(private val intervalMillis: Long) {
    // Emits (download, upload) speeds in bytes per second.
    suspend fun collect(collector: FlowCollector<Pair<Long, Long>>) {
        var prevRx = TrafficStats.getTotalRxBytes()
        var prevTx = TrafficStats.getTotalTxBytes()
        var prevTime = SystemClock.elapsedRealtime()
        // The first wait gives the opening sample a real interval to measure against.
        delay(intervalMillis)
        while (true) {
            val currentRx = TrafficStats.getTotalRxBytes()
            val currentTx = TrafficStats.getTotalTxBytes()
            val currentTime = SystemClock.elapsedRealtime()
            val timeDiffMs = currentTime - prevTime
            if (timeDiffMs > 0) {
                // Multiplying before dividing keeps precision on short intervals: 500,000 bytes
                // over 2,000 ms gives 500,000 * 1000 / 2000 = 250,000 B/s.
                val downloadSpeed = (currentRx - prevRx) * 1000 / timeDiffMs
                val uploadSpeed = (currentTx - prevTx) * 1000 / timeDiffMs
                collector.emit(Pair(downloadSpeed, uploadSpeed))
            }
            prevRx = currentRx
            prevTx = currentTx
            prevTime = currentTime
            delay(intervalMillis)
        }
    }
}
