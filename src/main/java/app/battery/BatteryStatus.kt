package app.battery

import android.os.BatteryManager

/**
 * One battery reading, as BatteryEventReceiver builds it from ACTION_BATTERY_CHANGED and
 * BatteryManager. [remaining] is the charge counter (µAh), [capacity] the level in percent,
 * [level] the full charge (µAh) that the two give, [designCapacity] the PowerProfile figure (mAh),
 * [chargeUmps]/[consumeUmps] the largest charging/discharging currents seen (µA).
 */
data class BatteryStatus(
    val remaining: Int,
    val capacity: Int,
    val designCapacity: Int,
    val level: Int,
    val voltage: Int,
    val temperature: Float,
    val technology: String,
    val status: Int,
    val health: String,
    val chargeUmps: Double,
    val consumeUmps: Double,
    val plugged: Boolean,
    val cycleCount: String = "--",
) {
    /**
     * The starting value BatteryWidgetProvider publishes before the first broadcast: [level] out
     * of [scale] percent, [ump] the charge counter, and the currents last stored in the prefs.
     * The health text stays empty until a broadcast names it; [chargePlug] and [present] are not
     * kept.
     */
    constructor(
        level: Int,
        scale: Int,
        status: Int,
        health: Int,
        ump: Int,
        temperature: Float,
        technology: String,
        chargePlug: String,
        plugged: Int,
        lastChargingDelta: Double,
        lastConsumeDelta: Double,
        present: Boolean,
    ) : this(
        remaining = ump,
        capacity = level * 100 / scale,
        designCapacity = 0,
        level = if (ump > 0 && level > 0) (ump / (level * 100f / scale) * 100).toInt() else 0,
        voltage = 0,
        temperature = temperature,
        technology = technology,
        status = status,
        health = "",
        chargeUmps = lastChargingDelta,
        consumeUmps = lastConsumeDelta,
        plugged = plugged == BatteryManager.BATTERY_PLUGGED_AC,
    )

    /** Charging faster than 2 A. */
    val fastCharging: Boolean get() = isCharging(status) && Math.abs(chargeUmps) > 2_000_000

    // The names PowerConnectionReceiver reads: the percentage, the full charge as the target, and
    // the two currents as rates.
    val percent: Int get() = capacity
    val targetLevel: Int get() = level
    val chargeRate: Double get() = chargeUmps
    val dischargeRate: Double get() = consumeUmps
}
