/*
 * Turns battery and power broadcasts into tips posted through NotifyManager: full charge, charging
 * started with a time-to-full estimate, unplugged before full with the current percent, and low
 * battery with a time estimate. Every tip path runs the same gates as package events: the app is
 * not visible, the screen is interactive, there is 20-second spacing from earlier pushes and tips,
 * and then that tip's own interval from getIntervalHours. A shown tip stamps
 * NotifyManager.lastCleanTime, which spaces out the next one. Plugging or unplugging also
 * refreshes state once the first page is ready, and home-key and unlock broadcasts go to handlers
 * in the process lifecycle scope.
 */
package com.norroro.clean.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.PowerManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.adjust.ConfigManager
import app.background.monitor.NotifyManager
import app.background.tasks.HomeKeyHandler
import app.background.tasks.UserPresentHandler
import app.notify.BatteryChargeItem
import app.notify.ChargingStartedTip
import app.notify.FullyChargedTip
import app.notify.LowBatteryTip
import app.ui.compose.getIntervalHours
import extensions.refreshState
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.launch
import r5.BatteryWidgetUtils
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PowerConnectionReceiver : BroadcastReceiver() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                // Battery data comes from BatteryWidgetUtils rather than the intent's extras, and
                // only a FULL status leads on; any other change is ignored.
                val status = BatteryWidgetUtils.getBatteryStatus()
                if (status.status == BatteryManager.BATTERY_STATUS_FULL) {
                    NotifyManager.run {
                        // Inside run, a plain return exits onReceive; nothing follows in this
                        // branch, so it only skips the tip.
                        if (ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED) return
                        val powerManager = ContextCompat.getSystemService(getApplication(), PowerManager::class.java)
                        val isInteractive = powerManager?.isInteractive ?: true
                        if (!isInteractive) return

                        val lastTime = CleanApplication.prefs.getLong("notification_last_show_time", -1L)
                        // Skipped when both NotifyManager stamps are still negative, when a stored
                        // show time exists and the last push was under 20 s ago, or when the last
                        // tip was under 20 s ago.
                        if ((NotifyManager.lastPushElapsed < 0 && NotifyManager.lastCleanTime < 0) || (lastTime > 0 && SystemClock.elapsedRealtime() - NotifyManager.lastPushElapsed < 20000) || (SystemClock.elapsedRealtime() - NotifyManager.lastCleanTime < 20000)) return
                        val lastShowTime = getLastShowTime(FullyChargedTip::class.java)
                        // Shows unless FullyChargedTip was shown before and no more than the
                        // interval has passed since; a negative stamp means it was never shown.
                        if (!((lastShowTime >= 0 && System.currentTimeMillis() - lastShowTime <= getIntervalHours().toLong(
                                DurationUnit.MILLISECONDS
                            )))
                        ) {
                            val success = showPushNotification(FullyChargedTip, "Charged_full")
                            if (success) {
                                NotifyManager.lastCleanTime = SystemClock.elapsedRealtime()
                            }
                        }
                    }
                }
            }

            Intent.ACTION_POWER_CONNECTED -> {
                // 接上: 开始充电
                if (app.startup.AppHelper.isFirstPageReady()) {
                    CleanApplication.application.refreshState()
                }
                NotifyManager.run {
                    if (ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED) return
                    val powerManager = ContextCompat.getSystemService(getApplication(), PowerManager::class.java)
                    val isInteractive = powerManager?.isInteractive ?: true
                    if (!isInteractive) return

                    val lastTime = CleanApplication.prefs.getLong("notification_last_show_time", -1L)
                    if ((NotifyManager.lastPushElapsed < 0 && NotifyManager.lastCleanTime < 0) || (lastTime > 0 && SystemClock.elapsedRealtime() - NotifyManager.lastPushElapsed < 20000) || (SystemClock.elapsedRealtime() - NotifyManager.lastCleanTime < 20000)) return
                    val lastShowTime = getLastShowTime(ChargingStartedTip::class.java)
                    // The same interval test written positively: never shown, or shown strictly
                    // longer than the interval ago.
                    if ((lastShowTime < 0 || System.currentTimeMillis() - lastShowTime > getIntervalHours().toLong(
                            DurationUnit.MILLISECONDS
                        ))
                    ) {
                        val status = BatteryWidgetUtils.getBatteryStatus()
                        // Hours to full is the missing amount divided by the charge rate made
                        // positive by abs; for example, targetLevel 100, remaining 40 and rate 20
                        // give 3 hours, passed to the tip as 10,800,000 ms.
                        val hoursToFull = (status.targetLevel - status.remaining) / abs(abs(status.chargeRate))
                        val fullTime = hoursToFull.toDuration(DurationUnit.HOURS)
                        val success = showPushNotification(ChargingStartedTip(fullTime.inWholeMilliseconds), "Start_charging")
                        if (success) {
                            NotifyManager.lastCleanTime = SystemClock.elapsedRealtime()
                        }
                    }
                }
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                // 拔下: 停止充电
                if (app.startup.AppHelper.isFirstPageReady()) {
                    CleanApplication.application.refreshState()
                }
                NotifyManager.run {
                    if (ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED) return
                    val powerManager = ContextCompat.getSystemService(getApplication(), PowerManager::class.java)
                    val isInteractive = powerManager?.isInteractive ?: true
                    if (!isInteractive) return

                    val lastTime = CleanApplication.prefs.getLong("notification_last_show_time", -1L)
                    if ((NotifyManager.lastPushElapsed < 0 && NotifyManager.lastCleanTime < 0) || (lastTime > 0 && SystemClock.elapsedRealtime() - NotifyManager.lastPushElapsed < 20000) || (SystemClock.elapsedRealtime() - NotifyManager.lastCleanTime < 20000)) return

                    val lastShowTime = getLastShowTime(BatteryChargeItem::class.java)
                    if (!(lastShowTime >= 0 && System.currentTimeMillis() - lastShowTime <= getIntervalHours().toLong(
                            DurationUnit.MILLISECONDS
                        ))
                    ) {
                        //0-99
                        val percent = BatteryWidgetUtils.getBatteryStatus().percent
                        // At 100 percent no item is built, so unplugging at full posts nothing and
                        // leaves lastCleanTime untouched.
                        val item = if (percent < 100) {
                            BatteryChargeItem(
                                percent = percent
                            )
                        } else null
                        if (item != null) {
                            val success = showPushNotification(item, "Disconnect_charge_beforefull")
                            if (success) {
                                NotifyManager.lastCleanTime = SystemClock.elapsedRealtime()
                            }
                        }
                    }
                }
            }

            // Low battery passes the same visibility, screen, spacing and interval gates before
            // its estimate is computed.
            Intent.ACTION_BATTERY_LOW -> {
                NotifyManager.run {
                    if (ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED) return
                    val powerManager = ContextCompat.getSystemService(getApplication(), PowerManager::class.java)
                    val isInteractive = powerManager?.isInteractive ?: true
                    if (!isInteractive) return

                    val lastTime = CleanApplication.prefs.getLong("notification_last_show_time", -1L)
                    if ((NotifyManager.lastPushElapsed < 0 && NotifyManager.lastCleanTime < 0) || (lastTime > 0 && SystemClock.elapsedRealtime() - NotifyManager.lastPushElapsed < 20000) || (SystemClock.elapsedRealtime() - NotifyManager.lastCleanTime < 20000)) return

                    val lastShowTime = getLastShowTime(LowBatteryTip::class.java)
                    if (!(lastShowTime >= 0 && System.currentTimeMillis() - lastShowTime <= getIntervalHours().toLong(
                            DurationUnit.MILLISECONDS
                        ))
                    ) {
                        val status = BatteryWidgetUtils.getBatteryStatus()
                        // Estimated hours are the gap between targetLevel and the current level
                        // divided by the absolute discharge rate; a gap of 30 at a rate of 10
                        // gives 3 hours, sent as 10,800,000 ms.
                        val predictedTime = (status.targetLevel - status.level) / abs(abs(status.dischargeRate))

                        val time = predictedTime.toDuration(DurationUnit.HOURS)
                        val success = showPushNotification(LowBatteryTip(time.inWholeMilliseconds), "Battery20%")
                        if (success) {
                            NotifyManager.lastCleanTime = SystemClock.elapsedRealtime()
                        }
                    }
                }
            }
            
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                // launch returns at once, so HomeKeyHandler goes on after onReceive returns, in a
                // scope bound to the whole process.
                ProcessLifecycleOwner.get().lifecycleScope.launch { HomeKeyHandler(intent).handle() }
            }

            // Screen on and off are matched here but do nothing.
            Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON -> {
            }

            Intent.ACTION_USER_PRESENT -> {
                // The receiver itself is handed to UserPresentHandler, which runs in the same
                // process-wide scope.
                ProcessLifecycleOwner.get().lifecycleScope.launch { UserPresentHandler(this@PowerConnectionReceiver).handle() }
            }
        }
    }
}
