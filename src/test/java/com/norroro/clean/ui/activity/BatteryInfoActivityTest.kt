/*
 * Drives BatteryInfoActivity from a faked battery. battery() posts a sticky ACTION_BATTERY_CHANGED
 * broadcast and sets the matching BatteryManager properties, and shows() reports whether every
 * given text is among the screen's node texts. The one test checks the charging view first. It
 * then posts a discharging battery to the same open activity and waits for the time-remaining
 * view, so the screen must follow later broadcasts.
 */
package com.norroro.clean.ui.activity

import com.norroro.clean.ui.activity.DuplicateActivityTest.Companion.waitFor
import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.ScreenNodes.allNodes
import com.norroro.clean.ui.activity.ScreenNodes.text
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatteryInfoActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // The device's battery: the sticky broadcast and the BatteryManager properties read with it.
    private fun battery(level: Int, status: Int, plugged: Int, currentUa: Int) {
        // Scale is 100, so level is already a percentage. Voltage is in mV and temperature in
        // tenths of a degree: 315 is shown as 31.5°C.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315))
        // The charge counter is fixed at 2,100,000 µAh. CURRENT_NOW is passed positive while
        // charging and negative while discharging.
        shadowOf(app.getSystemService(BatteryManager::class.java)).apply {
            setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level)
            setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_100_000)
            setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, currentUa)
        }
    }

    /**
     * True only if every text equals some node's text exactly; a substring match does not count.
     */
    private fun shows(vararg texts: String): Boolean {
        // text() gives null for nodes without text, and mapNotNull drops those.
        val all = allNodes().mapNotNull { text(it) }
        return texts.all { it in all }
    }


    @Test
    fun showsTheBroadcastBatteryWithTimeToFullWhileChargingAndTimeRemainingOtherwise() {
        ScreenNodes.device() // paused frames: the endless animations move only with the clock
        battery(42, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 1_500_000)
        // The level row shows the battery's level, not the screen brightness (255 would read 100 %).
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255)
        val activity = Robolectric.buildActivity(BatteryInfoActivity::class.java).setup().get()
        // waitFor comes from DuplicateActivityTest and fails after 30 s.
        waitFor("the scan to end") { !activity.scanning.value }
        // Full charge 2,100,000 µAh / 42 % = 5,000,000 µAh: 2,900,000 µAh to go at 1.5 A is 1 h 56 min.
        waitFor("the charging details") {
            // The status label is read from a string resource rather than written out.
            shows("4100 mV", "42%", "31.5°C", activity.getString(2131689668), "1h 56m")
        }
        assertFalse(shows("100%"))
        // Opening the screen records lastBatteryTime, the key the home screen's exit
        // recommendation reads for this function.
        assertTrue(CleanApplication.prefs.getLong("lastBatteryTime", 0) > 0)

        // Unplugged at 41 %, drawing 0.5 A: 2,100,000 µAh last 4 h 12 min.
        battery(41, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, -500_000)
        // Brightness is 0 while the level is 41%, so a level taken from brightness could not
        // match.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
        // Polled on the same activity: the new sticky broadcast must reach the screen while it
        // stays open.
        waitFor("the time remaining") { shows("41%", activity.getString(2131689636), activity.getString(2131689933), "4h 12m") }
    }
}
