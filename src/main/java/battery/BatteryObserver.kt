package battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * Reports the battery level, on a 0..255 scale, on each ACTION_BATTERY_CHANGED between [start] and
 * [stop] (the sticky broadcast gives the current level at once).
 */
class BatteryObserver(private val context: Context, private val onLevel: (Int) -> Unit) {
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Rounded up, so the screen's level / 255 * 100 (truncated) gives the percent back: 42 -> 108 -> 42.
            if (level >= 0 && scale > 0) onLevel((level * 255 + scale - 1) / scale)
        }
    }

    fun start() {
        if (registered) return
        registered = true
        val sticky = context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (sticky != null) receiver.onReceive(context, sticky)
    }

    fun stop() {
        if (!registered) return
        registered = false
        context.unregisterReceiver(receiver)
    }
}
