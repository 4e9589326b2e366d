/*
 * Checks the About screen's version line, its password-gated dialogs and the privacy tile. The
 * privacy tile opens a WebViewActivity on a page from a local server. The ScreenNodes helpers
 * idle, read, type into and tap the Compose tree.
 */
package com.norroro.clean.ui.activity

import android.app.Application
import android.content.pm.PackageManager
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.clean.tabs.TabActivityLauncher
import com.norroro.clean.ui.activity.ScreenNodes.allNodes
import com.norroro.clean.ui.activity.ScreenNodes.click
import com.norroro.clean.ui.activity.ScreenNodes.idle
import com.norroro.clean.ui.activity.ScreenNodes.text
import com.norroro.clean.ui.activity.ScreenNodes.type
import localserver.LegalPageServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J28: About shows the build's version and opens its device info only behind the password; legal pages load locally. */
@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun versionFromTheBuildAndPasswordGatedDeviceInfo() {
        // The installed package reports version code 1, and the screen is expected to show V1.0.0.
        assertEquals(1, app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_META_DATA).longVersionCode)
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        idle()
        assertTrue(allNodes().any { text(it) == "V1.0.0" })
        // Opens the password dialog through the activity's setter, then idles so it composes.
        activity.setFirstDialogVisible(true); idle()
        // A wrong password leaves the second dialog closed. Only the accepted password shows the
        // device info, checked by its "Device Id: " label.
        type("wrong"); click("Clean now")
        assertFalse(activity.secondDialogVisible.value)
        type("tlabtlab"); click("Clean now")
        assertTrue(allNodes().any { text(it) == "Device Id: " })
    }

    @Test
    fun privacyTileLoadsTheLocalPage() {
        // start() returns the server's base URL, and the privacy page is expected at base +
        // "privacy".
        val base = LegalPageServer.start()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // Runs the launcher for tile 10 as a tap would. The intent it starts is then fed to a new
        // WebViewActivity.
        TabActivityLauncher(about, 10).invoke()
        val intent = shadowOf(about).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        idle()
        val web = webViews(activity.window.decorView).single()
        assertEquals(base + "privacy", shadowOf(web).lastLoadedUrl)
    }

    /**
     * Collects every WebView under v depth-first. single() above requires exactly one.
     */
    private fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v)
        else if (v is ViewGroup) (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) } else emptyList()
}
