/*
 * Drives the home screen into each of two guides by changing the config before building it. Each
 * guide is then followed to the screen it hands off to. guideFromHome grants permissions and
 * resets the ad handler's flag and the first-open pref on every call, so both passes start the
 * same way. It returns the first started intent that names a Guide class. The AI guide's OPTIMIZE
 * opens the junk clean. The device guide's Go check takes a raw touch.
 */
package com.norroro.clean.ui.activity.guide

import android.Manifest
import android.app.Application
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.adjust.ConfigManager
import app.ads.AdEventHandler
import app.bean.GlobalBean
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.DevicesActivity
import com.norroro.clean.ui.activity.MainActivity
import com.norroro.clean.ui.activity.ScreenNodes
import com.norroro.clean.ui.activity.ScreenNodes.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J29: the home screen's guide branch starts the guide the server config picks; it ends on its end screen. */
@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun guideFromHome(intGuide: Boolean): android.content.Intent {
        ScreenNodes.device()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Reset on each call, so the second pass sees the same flag as the first.
        AdEventHandler.instance.guideShowing = false
        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", true).commit()
        // Only the second and third arguments differ between calls. true sets the third and clears
        // the second, giving the AI guide; false gives the device guide.
        ConfigManager.config = GlobalBean(null, !intGuide, intGuide, null, null, null, null, null, null, null, null, null,
            null, null, null, null)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // Skips any other started intents. first throws if no started intent names a Guide class.
        return generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className?.contains("Guide") == true }
    }

    // One test: Compose's frame clock is shared by the tests of a class.
    @Test
    fun eachGuideRunsFromTheHomeScreenToItsEndScreen() {
        val aiIntent = guideFromHome(intGuide = true)
        val aiGuide = Robolectric.buildActivity(GuideAiCleanActivity::class.java, aiIntent).setup().get()
        idle()
        ScreenNodes.click("OPTIMIZE")
        assertEquals(CleanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // fromGuide is read from CleanActivity's class, not from an instance.
        assertTrue(CleanActivity.fromGuide && aiGuide.isFinishing)

        // A new home screen with the config flipped yields the device guide.
        val intent = guideFromHome(intGuide = false)
        val guide = Robolectric.buildActivity(GuideDeviceActivity::class.java, intent).setup().get()
        idle()
        ScreenNodes.click("SKIP")
        // The button is a press-and-release gesture (no click action): touch its middle.
        val at = ScreenNodes.allNodes().first { ScreenNodes.text(it) == "Go check" }.boundsInRoot.center
        // single throws unless the decor view holds exactly one Compose root.
        val root = ScreenNodes.roots(guide.window.decorView).single() as View
        // A down and an up at the same point form a press and release.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        idle()
        assertEquals(DevicesActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
