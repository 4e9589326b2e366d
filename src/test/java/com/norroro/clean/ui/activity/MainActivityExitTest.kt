/*
 * Presses back on MainActivity after marking every function as used except the large-file finder.
 * It checks that the exit dialog shows Large files with its description, that the dialog's button
 * starts LargeFilesActivity, and that the exit_click record carries function_type largeFiles.
 */
package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.thinkingdata.analytics.TDAnalytics
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.ScreenNodes.allNodes
import com.norroro.clean.ui.activity.ScreenNodes.click
import com.norroro.clean.ui.activity.ScreenNodes.idle
import com.norroro.clean.ui.activity.ScreenNodes.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home screen: back shows the exit dialog, which recommends a function and opens it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityExitTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun device() = ScreenNodes.device()

    @Test
    fun backRecommendsAFunctionAndItsButtonOpensIt() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Every function but the large-file finder has been used.
        val prefs = CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false)
        // Each listed key is set to 1 ms after the epoch, so each counts as used long ago.
        // lastLargeFileTime stays absent, which makes that function the only one never used, so it
        // is picked.
        listOf("lastCleanTime", "lastDuplicateImageTime", "lastApksTime", "lastAppTime", "lastProcessTime", "lastBatteryTime",
            "lastDeviceTime", "lastSpeedTestTime", "lastNotifyCleanerTime").forEach { prefs.putLong(it, 1L) }
        prefs.apply()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Back goes through the dispatcher, so registered back callbacks handle it as a real back
        // press.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val texts = allNodes().mapNotNull { text(it) }
        // Exact texts from the dialog; the whole list is printed on failure.
        assertTrue(texts.toString(), "Large files" in texts && "Find the big files that take up your storage." in texts)
        click("Update now")
        // Drains all started activities; the last one must be the large-file screen.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(LargeFilesActivity::class.java.name, started.last())
        // Takes the latest exit_click record, in case earlier ones exist.
        val event = TDAnalytics.records.last { it.name == "exit_click" }
        assertEquals("largeFiles", event.properties.optString("function_type"))
    }
}
