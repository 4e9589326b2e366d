package app.battery

import android.os.BatteryManager
import kotlin.math.abs

/** True while the battery status says charging. */
fun isCharging(status: Int): Boolean = status == BatteryManager.BATTERY_STATUS_CHARGING

/** Time to charge [chargeUah] µAh at [currentUa] µA, as "1h 20m". */
fun formatChargeTime(currentUa: Double, chargeUah: Int): String = formatHours(chargeUah / abs(currentUa))

/** Time until [remainingUah] µAh run out at [currentUa] µA, as "5h 3m". */
fun formatRemainingTime(currentUa: Double, remainingUah: Int): String = formatHours(remainingUah / abs(currentUa))

private fun formatHours(hours: Double): String {
    if (hours.isNaN() || hours.isInfinite() || hours < 0) return "--"
    val minutes = (hours * 60).toLong()
    return "${minutes / 60}h ${minutes % 60}m"
}
