package com.norroro.clean.ui.activity

import android.os.Looper
import app.clean.task.SpeedTestActions
import app.analytics2.SpeedSample
import com.norroro.clean.ui.activity.ScreenNodes.allNodes
import com.norroro.clean.ui.activity.ScreenNodes.text
import kotlinx.coroutines.runBlocking
import localserver.SpeedTestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpeedTestActivityTest {
    private fun waitForResult(activity: SpeedTestActivity) {
        val end = System.currentTimeMillis() + 30_000
        while (!(activity.testFinished.value && !activity.uploading.value)) {
            check(System.currentTimeMillis() < end) { "no result page: ${allNodes().mapNotNull { text(it) }}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        ScreenNodes.idle()
    }

    // The start and retest buttons (gesture-detector taps, no click semantics) run SpeedTestActions 1 and 2.
    private fun press(activity: SpeedTestActivity, code: Int) {
        SpeedTestActions(activity, code).invoke()
        ScreenNodes.idle()
    }

    private fun shows(text: String) = allNodes().any { text(it) == text }

    @Test
    fun startMeasuresTheLocalDownloadRatesItAndAStoppedServerGivesZero() {
        ScreenNodes.device() // paused frames: the endless animations move only with the clock
        SpeedTestServer.start()
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        ScreenNodes.idle()
        press(activity, 1)
        waitForResult(activity)
        val speed = activity.downloadSpeed.floatValue
        assertTrue("download speed $speed", speed > 0f)
        // Loopback is fast: the top band.
        assertTrue(speed >= 300f && shows(activity.getString(2131690023)))
        assertEquals("${activity.hostName.value}:${activity.portNumber.intValue}", "127.0.0.1:" + java.net.URL(SpeedTestActivity.downloadUrl).port)

        // The rating bands: up to 50, below 100, below 300, from 300.
        for ((mbps, band) in listOf(50f to 2131689967, 99.9f to 2131689551, 299.9f to 2131689679)) {
            activity.downloadSpeed.floatValue = mbps
            ScreenNodes.idle()
            // Once as the rating, once in the legend under the bar.
            assertEquals("$mbps Mbps", 2, allNodes().count { text(it) == activity.getString(band) })
        }

        // With the server gone, both downloads fail: the test still ends, at 0 Mbps.
        SpeedTestServer.stop()
        press(activity, 2)
        press(activity, 1)
        waitForResult(activity)
        assertEquals(0f, activity.downloadSpeed.floatValue)
        assertTrue(shows(activity.getString(2131689967)))
    }

    @Test
    fun samplesBecomeMbpsAndTheSecondMeasurementIsDividedBySix() = runBlocking {
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java).create().get()
        // 1,250,000 bytes a second is 10 Mbps.
        app.clean.task.SpeedTestEmitter(activity, 0).emit(SpeedSample(1_250_000, 1_250_000, 30))
        assertEquals(10f, activity.downloadSpeed.floatValue, 1e-4f)
        assertEquals(30L, activity.pingResult.value!!.delayMs)
        app.clean.task.SpeedTestEmitter(activity, 1).emit(SpeedSample(750_000, 750_000, 30))
        assertEquals(1f, activity.peakSpeed.floatValue, 1e-4f)
    }
}
