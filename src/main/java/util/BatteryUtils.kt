package util

import android.content.Intent
import android.content.IntentFilter
import app.battery.BatteryStatus
import app.startup.AppHelper
import com.norroro.clean.widget.BatteryWidgetProvider

/** The battery reading for the battery screen. */
object BatteryUtils {

    /**
     * Runs the sticky ACTION_BATTERY_CHANGED through BatteryEventReceiver(1), which publishes
     * BatteryWidgetProvider.stateFlow, and returns that reading with the cycle count added.
     */
    fun getStatus(): BatteryStatus {
        val app = AppHelper.application
        val intent = app.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?: return BatteryWidgetProvider.stateFlow.value
        BatteryWidgetProvider.sizeSpec.onReceive(app, intent)
        val cycles = intent.getIntExtra("android.os.extra.CYCLE_COUNT", -1)
        val status = BatteryWidgetProvider.stateFlow.value
        return if (cycles >= 0) status.copy(cycleCount = cycles.toString()) else status
    }
}
