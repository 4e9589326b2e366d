/*
 * Places one 12,000,000-byte video on a fresh shared-storage volume and opens the uninstall
 * screen. It checks that the freeable-space line reports that size. It then taps Skip twice. The
 * first tap leaves the hold screen without uninstalling or finishing. The second opens this app's
 * system details page and finishes the activity. A second instance then checks that Check
 * installed apps opens the process list. Every tap is followed by an idle, so the resulting state
 * and started intents can be asserted right away.
 */
package com.norroro.clean.ui.activity

import android.app.Application
import android.os.Environment
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.analytics2.AnalyticsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UninstallActivityTest {

    @Test
    fun showsTheFreeableSizeAndItsButtonsGoWhereTheyAreMeant() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The volume must exist before the file is written and before the screen measures the
        // storage.
        ShadowEnvironment.addExternalDir("sdcard")
        // The only file on the volume, so the freeable total is exactly 12,000,000 bytes.
        File(Environment.getExternalStorageDirectory(), "Movies/big.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(12_000_000)) }
        val activity = Robolectric.buildActivity(UninstallActivity::class.java).setup().get()
        ScreenNodes.idle()
        val texts = ScreenNodes.allNodes().mapNotNull { ScreenNodes.text(it) }
        // Formatted with AnalyticsUtils.formatSize rather than written out, so the units and
        // rounding follow that function.
        val freeable = AnalyticsUtils.formatSize(12_000_000L) + " of space can be freed."
        assertTrue(texts.toString(), freeable in texts)

        // The first Skip leaves the hold screen for the reasons; the second opens this app's info page.
        tapLast("Skip")
        assertTrue(!activity.isUninstalling.value && !activity.isFinishing)
        tapLast("Skip")
        val info = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        assertEquals("package:" + app.packageName, info.dataString)
        assertTrue(activity.isFinishing)

        // A fresh instance is built, since the first one is finishing.
        val again = Robolectric.buildActivity(UninstallActivity::class.java).setup().get()
        ScreenNodes.idle()
        ScreenNodes.click("Check installed apps")
        assertEquals(AppProcessActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /** The title bar repeats the Skip button's word: taps the button, drawn last. */
    private fun tapLast(label: String) {
        // Takes the last node with the label in window and tree order; last throws if none
        // matches.
        val node = ScreenNodes.allNodes().last { ScreenNodes.text(it) == label }
        // Climbs from the text node to the nearest ancestor that has a click action.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ScreenNodes.idle()
    }
}
