/*
 * Waits one second, then shows the resident notification followed by the cleaner notification
 * through NotifyManager.
 */
package app.startup

import app.background.monitor.NotifyManager
import kotlinx.coroutines.delay

suspend fun DelayedStartupCoroutine() {
                            delay(1000)
                            NotifyManager.showResidentNotification()
                            NotifyManager.showCleanerNotification()
                        }
