/*
 * Waits three seconds, then starts the held service.
 */
package cleanservice

import kotlinx.coroutines.delay
import com.norroro.clean.service.CleanService

internal class DelayedNotifyCoroutine(private val service: CleanService) {
    /**
     * 延迟 3 秒后，以服务为参数调用 m_2.C。
     */
    suspend fun run() {
        // Cancelling the coroutine during this delay throws, so the start below is skipped.
        delay(3000)
        val done = CleanService.serviceAlive
        CleanService.start(service)
    }

}
