/*
 * Loops forever and logs a "process_alive" analytics event whenever the whole hours since first
 * boot exceed the hour stored under "aliveHour", then stores the new hour count. The first-boot
 * time and the stored hour both live in AppHelper.prefs. The wait between rounds comes from
 * CleanApplication.computeIntervalHours(startTime).
 */
package app.startup

import androidx.core.content.edit
import com.norroro.clean.CleanApplication
import app.analytics2.AnalyticsUtils
import app.clean.tabs.EventBundleFiller
import kotlinx.coroutines.delay

suspend fun AliveHourCoroutine(
    startTime: Long
) {
                                        while (true) {
                                            val currentTime = System.currentTimeMillis()
                                            // If "firstBootTime" was never written, the default is
                                            // the current time, which makes the hour count 0.
                                            val firstRunTime =
                                                AppHelper.prefs.getLong(
                                                    "firstBootTime",
                                                    System.currentTimeMillis()
                                                )
                                            // Integer division truncates to whole hours, so
                                            // 7,199,000 ms elapsed gives 1.
                                            val totalUptimeHours =
                                                ((currentTime - firstRunTime) / 3600000).toInt()
                                            val totalSessionTime =
                                                CleanApplication.computeIntervalHours(
                                                    startTime
                                                )
                                            // This value only feeds the log string; the check
                                            // below reads the preference again.
                                            val lastSavedHour =
                                                AppHelper.prefs.getInt(
                                                    "aliveHour",
                                                    -1
                                                )
                                            val loggingTime = totalSessionTime.toString()
                                            "用户留存小时：$totalUptimeHours，本地记录的留存小时：$lastSavedHour， duration: $loggingTime"
                                            // With the default of -1, a fresh install logs once at
                                            // hour 0, because -1 < 0. Later, with 3 stored and 5
                                            // hours elapsed, it logs once and stores 5; hour 4 is
                                            // never logged on its own.
                                            if (AppHelper.prefs.getInt(
                                                    "aliveHour",
                                                    -1
                                                ) < totalUptimeHours
                                            ) {
                                                AnalyticsUtils.logEvent(
                                                    AnalyticsUtils.analyticsInstance,
                                                    "process_alive",
                                                    EventBundleFiller(
                                                        22
                                                    )
                                                )
                                                AppHelper.prefs.edit {
                                                    // This recomputes from the clock instead of reusing
                                                    // totalUptimeHours, so if an hour boundary passes
                                                    // between the check and this write, the stored value
                                                    // can be one higher than the checked one.
                                                    this.putInt(
                                                        "aliveHour",
                                                        ((System.currentTimeMillis() - AppHelper.prefs.getLong(
                                                            "firstBootTime",
                                                            System.currentTimeMillis()
                                                        )) / 3600000).toInt()
                                                    )
                                                }
                                            }
                                            "process_alive duration: ${CleanApplication.computeIntervalHours(startTime)}"
                                            // delay takes milliseconds, so the value returned by
                                            // computeIntervalHours is used here as a wait in
                                            // milliseconds.
                                            delay(
                                                CleanApplication.computeIntervalHours(
                                                    startTime
                                                )
                                            )
                                        }
                                    }
