/*
 * Checks the device dashboard. The battery is at 42%, memory is 4 GiB with 1 GiB available, and
 * the data partition is 8 GiB with 2 GiB free. DevicesActivity must show the level and the
 * used/total memory and storage, record lastDeviceTime, and open BatteryInfoActivity from its
 * battery card. The scan is polled by stepping the paused main looper in 16 ms frames until
 * scanning turns false; then the node texts are compared with sizes from
 * AnalyticsUtils.formatSize.
 */
package com.norroro.clean.ui.activity

import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics2.AnalyticsUtils
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.ScreenNodes.allNodes
import com.norroro.clean.ui.activity.ScreenNodes.click
import com.norroro.clean.ui.activity.ScreenNodes.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DevicesActivityTest {
    @Test
    fun dashboardShowsTheBatteryMemoryAndStorageFiguresAndItsBatteryCardOpensBatteryInfo() {
        ScreenNodes.device() // paused frames: the endless animations move only with the clock
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Level 42 of scale 100 is the 42% expected on screen.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
            .putExtra(BatteryManager.EXTRA_SCALE, 100))
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42)
        // 4 GiB total and 1 GiB available: the dashboard is expected to show 4 - 1 = 3 GiB used
        // against 4.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 1L shl 30 })
        // 8 GB of 4 KB blocks, 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2 shl 20, 1 shl 19, 1 shl 19)

        val activity = Robolectric.buildActivity(DevicesActivity::class.java).setup().get()
        // 20 s wall-clock limit. Each pass advances one 16 ms frame and sleeps 5 ms so work on
        // other threads can post its results.
        val end = System.currentTimeMillis() + 20_000
        while (activity.scanning.value) {
            check(System.currentTimeMillis() < end) { "the device scan did not end" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        // One more idle so the final values are composed before the nodes are read.
        ScreenNodes.idle()
        val texts = allNodes().mapNotNull { text(it) }
        // Expected strings go through formatSize, so they match its units and rounding.
        val gb = { n: Long -> AnalyticsUtils.formatSize(n shl 30) }
        // The node texts are the failure message, so a miss lists what the screen showed.
        assertTrue(texts.toString(), "42%" in texts)
        assertTrue(texts.toString(), "${gb(3)} / ${gb(4)}" in texts)
        assertTrue(texts.toString(), "${gb(6)} / ${gb(8)}" in texts)
        assertTrue(CleanApplication.prefs.getLong("lastDeviceTime", 0) > 0)

        // The card is found by the txt_battery text. The launch is read from the application's
        // shadow.
        click(activity.getString(com.norroro.clean.R.string.txt_battery))
        assertEquals(BatteryInfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
