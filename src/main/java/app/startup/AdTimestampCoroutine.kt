/*
 * Waits five seconds, then asks NotifyManager to show the BackToClean push notification tagged
 * "ad5s". It records the current elapsed realtime in NotifyManager.lastCleanTime only when that
 * call returns true.
 */
package app.startup

import android.os.SystemClock
import app.notify.BackToClean
import app.background.monitor.NotifyManager
import kotlinx.coroutines.delay

suspend fun AdTimestampCoroutine() {
                                                            delay(5000)
                                                            if (NotifyManager.showPushNotification(
                                                                    BackToClean,
                                                                    "ad5s"
                                                                )
                                                            ) {
                                                                // elapsedRealtime counts from boot, including deep
                                                                // sleep, so wall-clock changes do not affect this
                                                                // stamp, but it only compares within one boot.
                                                                NotifyManager.lastCleanTime =
                                                                    SystemClock.elapsedRealtime()
                                                            }
                                                        }
