/*
 * Decides on each unlock whether to show the JunkDetectedTip push. From 24 hours after
 * "firstBootTime" it waits 3 seconds and counts at most three unlocks per elapsed day in shared
 * preferences. It pushes only while the app is in the background, the screen is interactive, the
 * NotifyManager cooldowns have passed and the junk-tip interval has run out.
 */
package app.background.tasks

import android.os.PowerManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.adjust.ConfigManager
import app.background.monitor.NotifyManager
import app.notify.JunkDetectedTip
import app.ui.compose.getIntervalHours
import app.util.HashUtil
import com.norroro.clean.CleanApplication
import com.norroro.clean.receiver.PowerConnectionReceiver
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay

class UnlockReminder(
    private val receiver: PowerConnectionReceiver,
) {


    suspend fun remind() {
        // A missing firstBootTime defaults to now, so the elapsed time is 0 and the method returns
        // early.
        val lastOpenTime = CleanApplication.prefs.getLong(
            "firstBootTime", System.currentTimeMillis()
        )
        val elapsedTime = System.currentTimeMillis() - lastOpenTime
        if (elapsedTime < TimeUnit.HOURS.toMillis(24)) {
            return
        }


// 延迟3秒
        delay(3000)

        val prefs = CleanApplication.prefs
        val timestamp = prefs.getLong("firstBootTime", System.currentTimeMillis())
        // Counts whole days since firstBootTime, so 50 hours gives 2 and the counter key changes
        // once a day.
        val elapsed24Hours = ((System.currentTimeMillis() - timestamp) / TimeUnit.DAYS.toMillis(1)).toInt()

        val str: String = HashUtil.buildKey(elapsed24Hours, "UNLOCK_SCREEN_COUNT_")
        val unlockCount = prefs.getInt(str, 0)

        // The count goes up before the other checks, so unlocks that end with no push still use
        // one of the three daily slots.
        if (unlockCount < 3) {
            // 未达3次，计数增加
            prefs.edit().putInt(str, unlockCount + 1).apply()


            // 应用处于后台
            if (ProcessLifecycleOwner.get().lifecycle.currentState < Lifecycle.State.STARTED) {
                // 检查屏幕是否锁定
                val powerManager =
                    ContextCompat.getSystemService(NotifyManager.getApplication(), PowerManager::class.java)
                val isScreenOn =
                    powerManager?.isInteractive ?: true
                if ((isScreenOn)) {
                    // 检查清理时间冷却间隔
                    val lastNotificationTime =
                        CleanApplication.prefs.getLong("notification_last_show_time", -1L)
                    // Passes only when at least one of the two NotifyManager stamps is zero or
                    // more.
                    val earlyFirstPush =
                        (NotifyManager.lastPushElapsed >= 0 || NotifyManager.lastCleanTime >= 0)
                    // A stored notification_last_show_time of 0 or less skips this cooldown;
                    // otherwise a push 15 seconds ago keeps it true and blocks the push.
                    val belowPushInterval =
                        if (lastNotificationTime <= 0L) false else android.os.SystemClock.elapsedRealtime() - NotifyManager.lastPushElapsed < 20 * 1000L // 推送冷却少于20秒

                    val belowCleanInterval =
                        SystemClock.elapsedRealtime() - NotifyManager.lastCleanTime < 20 * 1000L // 清理冷却少于20秒
                    if (earlyFirstPush && (!belowPushInterval) && (!belowCleanInterval)) {
                        // 检查垃圾检测通知的时间间隔
                        val latestJunk =
                            NotifyManager.getLastShowTime(JunkDetectedTip::class.java)
                        val userValue = ConfigManager.config

                        // cd is the interval in milliseconds, and a latestJunk below 0 counts as
                        // never shown and passes.
                        val cd = getIntervalHours().toLong(DurationUnit.MILLISECONDS)
                        val junkAbove = (latestJunk < 0 ||
                                System.currentTimeMillis() - latestJunk > cd)
                        if (junkAbove) {
                            val isSuccess = NotifyManager.showPushNotification(
                                JunkDetectedTip, "24_Screen_unlock"
                            )
                            if (isSuccess) {
                                // Only a successful push stamps lastCleanTime, which restarts the
                                // 20-second clean cooldown for later calls.
                                NotifyManager.lastCleanTime = SystemClock.elapsedRealtime()
                            }
                        }
                    }
                }
            }
        }


        // Seeds the next day's counter with 0 if it is unset, on every call that gets past the
        // 24-hour check.
        val str2:String = HashUtil.buildKey(elapsed24Hours + 1, "UNLOCK_SCREEN_COUNT_")
        if (prefs.getInt(str2, -1) == -1) {
            prefs.edit().putInt(str2, 0).apply()
        }

    }
}
