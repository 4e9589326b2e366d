/*
 * Waits four seconds after being called, then shows the "Screen_unlock" normal notification.
 */
package app.background.tasks

import app.background.monitor.NotifyManager
import kotlinx.coroutines.delay

class ScreenUnlockLogger {


    suspend fun log() {
// 延迟4秒
        delay(4000)
        NotifyManager.showNormalNotification("Screen_unlock")


    }
}
