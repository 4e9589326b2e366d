/*
 * Lists installed apps with their storage size and install age, re-sorts them by last use, and
 * starts the system uninstall for the selected app. InternalVolumeShadow answers volume lookups
 * with the internal volume, where InstalledApps records each app's storage stats. Usage access is
 * granted before the activity starts.
 */
package com.norroro.clean.ui.activity

import android.content.Intent
import android.os.Looper
import com.norroro.clean.InstalledApps
import com.norroro.clean.InternalVolumeShadow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InternalVolumeShadow::class])
class AppsActivityTest {

    @Test
    fun listsAppsBySizeThenByRecentUseAndUninstallsTheSelectedOne() {
        ShadowEnvironment.addExternalDir("sdcard") // a device with shared storage, which the scan animation's path walk asks about
        InstalledApps.install("com.example.one", "One", 50_000_000, daysAgo = 9)
        InstalledApps.install("com.example.two", "Two", 3_000_000, daysAgo = 1)
        InstalledApps.grantUsageAccess()
        val activity = Robolectric.buildActivity(AppsActivity::class.java).setup().get()
        // The test waits for adVisible to go false. The list is then largest first: One at 50 MB
        // ahead of Two at 3 MB.
        waitUntil { !activity.adVisible.value }
        assertEquals(listOf("One", "Two"), activity.appList.value.map { it.appName })
        assertEquals(50_000_000L, activity.appList.value[0].totalSize)

        ScreenNodes.click("Last used")
        // Sorted by last use, Two comes first. Its install 1 day back is more recent than One's 9
        // days back.
        assertEquals(listOf("Two", "One"), activity.appList.value.map { it.appName })

        ScreenNodes.click("One")
        ScreenNodes.click("Uninstall (1)")
        ScreenNodes.click("DELETE")
        // The uninstall is started for a result, as ACTION_DELETE on the package URI.
        val uninstall = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.example.one", uninstall.dataString)
    }

    companion object {
        /** Runs frames (and real time, for the loader's IO thread) until [done]. */
        fun waitUntil(done: () -> Boolean) {
            // Once 20 s of wall-clock time have passed, check throws IllegalStateException with
            // "timed out". Each pass moves the looper 16 ms, about one frame.
            val end = System.currentTimeMillis() + 20_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(5)
            }
        }
    }
}
