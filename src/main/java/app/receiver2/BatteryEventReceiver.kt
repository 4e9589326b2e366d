/*
 * Handles broadcasts by the eventType fixed at construction. Screen on/off broadcasts update
 * ScreenStateTracker. Battery-change broadcasts build a BatteryStatus, publish it to
 * BatteryWidgetProvider.stateFlow and then redraw every BatteryWidgetProvider widget. HDMI audio
 * plug broadcasts set AppUtils.version. In the battery branch, the charge and consume currents
 * start from BatteryWidgetUtils.lastStatus() and are replaced only by a reading of larger
 * magnitude, with each replacement also written to CleanApplication.prefs. Types 0 and 3 behave
 * alike, as do type 2 and any unlisted value, and an intent whose action does not match its branch
 * is ignored.
 */
package app.receiver2

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import app.battery.BatteryStatus
import app.screen.ScreenStateTracker
import app.util3.AppUtils
import app.battery.formatChargeTime
import app.battery.formatRemainingTime
import app.battery.isCharging
import r5.BatteryWidgetUtils
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.widget.BatteryWidgetProvider
import kotlin.math.abs

/**
 * One instance serves only the branch its eventType selects, so each event kind needs its own
 * registered receiver.
 */
class BatteryEventReceiver(val eventType: Int) : BroadcastReceiver() {

    override fun onReceive(ctx: Context, intent: Intent) {
        when (eventType) {
            // 屏幕点亮/熄灭事件
            0 -> {
                // A null action matches neither equals check here, so the broadcast is ignored.
                if (intent.action.equals(Intent.ACTION_SCREEN_OFF)) {
                    ScreenStateTracker.onScreenStateChanged(true, ScreenStateTracker.listener)
                    // isScreenOff changes only after onScreenStateChanged has returned.
                    ScreenStateTracker.isScreenOff = true
                } else if (intent.action.equals(Intent.ACTION_SCREEN_ON)) {
                    ScreenStateTracker.onScreenStateChanged(false, ScreenStateTracker.listener)
                    ScreenStateTracker.isScreenOff = false
                }
            }

            // 动态电池小部件电池状态变化
            1 -> {
                if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                    // Starting from the stored status means that a reading which does not beat the
                    // previous peak keeps the old value.
                    val lastUa: Double = BatteryWidgetUtils.lastStatus().chargeUmps
                    var finalChargeUmps: Double = lastUa
                    var finalConsumeUmps: Double = BatteryWidgetUtils.lastStatus().consumeUmps

                    val batteryManager =
                        ctx.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

                    // A missing voltage extra gives 0.
                    val voltage: Int = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                    // The extra is in tenths of a degree Celsius, so 315 becomes 31.5f.
                    val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f
                    val technology =
                        intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "Li-ion"

                    // Unlisted health codes and a missing extra both map to the unknown string.
                    val health = when (intent.getIntExtra(
                        BatteryManager.EXTRA_HEALTH,
                        BatteryManager.BATTERY_HEALTH_UNKNOWN
                    )) {
                        BatteryManager.BATTERY_HEALTH_COLD -> ctx.getString(R.string.battery_health_cold)
                        BatteryManager.BATTERY_HEALTH_DEAD -> ctx.getString(R.string.battery_health_dead)
                        BatteryManager.BATTERY_HEALTH_GOOD -> ctx.getString(R.string.battery_health_good)
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> ctx.getString(R.string.battery_health_overheat)
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> ctx.getString(R.string.battery_health_over_voltage)
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> ctx.getString(R.string.battery_health_failure)
                        else -> ctx.getString(R.string.battery_health_unknown)
                    }

                    // Only AC counts as plugged; USB, wireless and a missing extra (-1) all give
                    // false.
                    val plugged =
                        when (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
                            BatteryManager.BATTERY_PLUGGED_AC -> true
                            else -> false
                        }

                    // This holds the charge-counter property, not a percentage; the > 0 checks
                    // below treat non-positive results as unavailable.
                    val remainingChargePercentage = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
                    val maxCapacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val status  = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    // Stays 0.0 when the reflective lookup below fails, so designCapacity becomes
                    // 0.
                    var powerProfile: Double = 0.0
                    // Any exception from loading the hidden PowerProfile class or calling it is
                    // caught and printed, and the broadcast is still processed.
                    try {
                        val powerprofile: Class<*> = Class
                            .forName("com.android.internal.os.PowerProfile")

                        val powerprofileInstance = powerprofile
                            .getConstructor(Context::class.java)
                            .newInstance(ctx)

                        powerProfile = powerprofile
                            .getMethod("getBatteryCapacity")
                            .invoke(powerprofileInstance) as Double
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val designCapacity = powerProfile.toInt()
                    // The ratio of the two properties is scaled by 100 and truncated, e.g. 40 and
                    // 80 give 50; if either is zero or negative the result is 0.
                    var level = if (remainingChargePercentage > 0 && maxCapacity > 0) {
                        (remainingChargePercentage/maxCapacity.toFloat()*100).toInt()}else{
                        0
                    }
                    var chargeUmp: Double = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) / 1.0
                    // Small magnitudes are scaled up, so -850 becomes -850000 while -850000 is
                    // left unchanged.
                    if (Math.abs(chargeUmp) < 10000) { chargeUmp *= 1000 }
                    var consumeUmp: Double
                    // While charging, only a larger-magnitude reading replaces the stored charge
                    // current, and its sign is kept. For example, with a last value of 1200000, a
                    // reading of -1500000 is stored.
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING){
                        if(abs(chargeUmp) > abs(lastUa)){
                            // 保存充电功率数据
                            finalChargeUmps = chargeUmp
                            CleanApplication.prefs.edit().putFloat(
                                "lastChargingUmp",finalChargeUmps.toFloat()).apply()

                        }
                    }else if (status  == BatteryManager.BATTERY_STATUS_DISCHARGING){
                        // For example, with a previous value of 300000 and a reading of -450000,
                        // range is false, so -450000 is stored. When range holds, the old value is
                        // scaled by 0.4 instead.
                        consumeUmp = chargeUmp
                        val range = abs(consumeUmp) <= abs(finalConsumeUmps)*0.8 && abs(consumeUmp) >= abs(finalConsumeUmps)*1.2
                        if (abs(chargeUmp) > abs(finalConsumeUmps)){
                            finalConsumeUmps = if (range) finalConsumeUmps*0.4 else consumeUmp
                            CleanApplication.prefs.edit().putFloat(
                                "lastConsumeUmp",finalConsumeUmps.toFloat()).apply()
                        }
                    }

                    // For statuses other than charging and discharging, both currents are carried
                    // over unchanged from the last status.
                    val batteryStatus = BatteryStatus(
                        remaining = remainingChargePercentage,
                        capacity = maxCapacity,
                        designCapacity = designCapacity,
                        level = level,
                        voltage = voltage,
                        temperature = temperature,
                        technology = technology,
                        status = status ,
                        health = health,
                        chargeUmps = finalChargeUmps,
                        consumeUmps = finalConsumeUmps,
                        plugged = plugged
                    )
                    // The status is published before the widgets are redrawn.
                    BatteryWidgetProvider.stateFlow.value = batteryStatus
                    val widgetManager = AppWidgetManager.getInstance(ctx!!)
                    // If no widgets of this provider exist, the array is empty and the loop below
                    // draws nothing and leaves lastLevel untouched.
                    val ids = widgetManager.getAppWidgetIds(
                        ComponentName(
                            ctx,
                            BatteryWidgetProvider::class.java
                        )
                    )

                    // The charging estimate uses the peak charge current and level minus
                    // remaining; otherwise the peak consume current and remaining are used.
                    var time = if (isCharging(batteryStatus.status)){
                        formatChargeTime(batteryStatus.chargeUmps, (batteryStatus.level-batteryStatus.remaining))
                    }else{
                        formatRemainingTime(batteryStatus.consumeUmps, batteryStatus.remaining)
                    }

                    // This context supplies the app's chosen language for the widget text.
                    val localizedContext = ContextCompat.getContextForLanguage(ctx)

                    for (id in ids) {
                        val views =
                            BatteryWidgetUtils.buildViews(localizedContext, batteryStatus.capacity, time, batteryStatus.status == BatteryManager.BATTERY_STATUS_CHARGING, batteryStatus.plugged)
                        widgetManager.updateAppWidget(id, views)
                        // Each iteration writes the same capacity, so lastLevel ends as the value
                        // just drawn.
                        BatteryWidgetProvider.lastLevel.set(batteryStatus.capacity)
                    }
                }
            }

            // HDMI连接事件
            2 -> {
                if (intent.action == AudioManager.ACTION_HDMI_AUDIO_PLUG) {
                    // An absent extra yields -1, and -1 or any other state besides 0 and 1 leaves
                    // AppUtils.version unchanged.
                    val state = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1)
                    if (state == 0) {
                        AppUtils.version = 1
                    } else if (state == 1) {
                        AppUtils.version = 2
                    }
                }
            }

            // 屏幕点亮/熄灭事件
            3 -> {
                // This branch repeats the type 0 handling exactly.
                if (intent.action.equals(Intent.ACTION_SCREEN_OFF)) {
                    ScreenStateTracker.onScreenStateChanged(true, ScreenStateTracker.listener)
                    ScreenStateTracker.isScreenOff = true
                } else if (intent.action.equals(Intent.ACTION_SCREEN_ON)) {
                    ScreenStateTracker.onScreenStateChanged(false, ScreenStateTracker.listener)
                    ScreenStateTracker.isScreenOff = false
                }
            }

            // HDMI连接事件
            else -> {
                // Any eventType other than 0 to 3 lands here.
                if (intent.action == AudioManager.ACTION_HDMI_AUDIO_PLUG) {
                    val state = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1)
                    if (state == 0) {
                        // This uses the same mapping and target as eventType 2.
                        AppUtils.version = 1
                    } else if (state == 1) {
                        AppUtils.version = 2
                    }
                }
            }
        }
    }
}
