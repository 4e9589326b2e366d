/*
 * Opens the device guide with all-files access granted, clicks SKIP and then "Junk files", and
 * checks the logged event, the click counter, the started activity and that the guide finishes.
 */
package com.norroro.clean.ui.activity.guide

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.thinkingdata.analytics.TDAnalytics
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.ScreenNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J29: the device guide's storage card (ActivityActionLambda kind 6) logs the click with its count and, with access, opens the clean screen. */
@RunWith(RobolectricTestRunner::class)
class GuideDeviceStorageCardTest {
    @Test
    fun storageCardWithAccessLogsTheClickAndOpensTheCleanScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ScreenNodes.device()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val guide = Robolectric.buildActivity(GuideDeviceActivity::class.java).setup().get()
        ScreenNodes.idle()
        ScreenNodes.click("SKIP")
        ScreenNodes.click("Junk files")
        // single fails if the event was logged zero times or more than once, so this also proves
        // that one click gives exactly one event.
        val click = TDAnalytics.records.single { it.name == "new_guide2_click" }.properties
        // The logged count is "0" while clickCount reads 1 afterwards, so the event carries the
        // count from before this click.
        assertEquals("storage" to "0", click.optString("click_type") to click.optString("click_count"))
        assertEquals(1, guide.clickCount)
        assertEquals(CleanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(CleanActivity.fromGuide && guide.isFinishing)
    }
}
