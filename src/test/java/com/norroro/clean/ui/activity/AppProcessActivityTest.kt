/*
 * Gives the device 8 GB of memory with 2 GB free, plus two installed apps. It then checks the
 * process screen's RAM figure and its app list, and that tapping an app opens the system
 * app-details page for it.
 */
package com.norroro.clean.ui.activity

import android.app.ActivityManager
import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.norroro.clean.InstalledApps
import com.norroro.clean.ui.activity.AppsActivityTest.Companion.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppProcessActivityTest {

    @Test
    fun showsTheRamUseThenTheAppsAndATapOpensTheAppInfoPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // In use is 8 000 000 000 minus 2 000 000 000, that is 6 of 8 GB or 75 %, the text looked
        // for below.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 8_000_000_000; availMem = 2_000_000_000 })
        InstalledApps.install("com.example.one", "One", 1_000)
        InstalledApps.install("com.example.two", "Two", 1_000)
        val activity = Robolectric.buildActivity(AppProcessActivity::class.java).setup().get()
        // isRunning turns false once loading is done. waitUntil runs frames until then.
        waitUntil { !activity.isRunning }
        ScreenNodes.idle()
        val texts = ScreenNodes.allNodes().mapNotNull { ScreenNodes.text(it) }
        assertTrue(texts.toString(), "75 %" in texts)
        assertEquals(setOf("One", "Two"), activity.colorsState.value.map { it.appName }.toSet())

        ScreenNodes.click("One")
        // Drains every activity the tap started and picks the one with the app-details settings
        // action. Its data must name the tapped package.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val info = started.single { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        assertEquals("package:com.example.one", info.dataString)
    }
}
