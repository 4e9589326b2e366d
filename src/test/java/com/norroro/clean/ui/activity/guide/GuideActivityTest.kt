package com.norroro.clean.ui.activity.guide

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.adjust.ConfigManager
import app.bean.GlobalBean
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.CleanActivity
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
        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", true).commit()
        ConfigManager.config = GlobalBean(null, !intGuide, intGuide, null, null, null, null, null, null, null, null, null,
            null, null, null, null)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className?.contains("Guide") == true }
    }

    @Test
    fun aiCleanGuideRunsFromTheHomeScreenToTheCleanScreen() {
        val intent = guideFromHome(intGuide = true)
        val guide = Robolectric.buildActivity(GuideAiCleanActivity::class.java, intent).setup().get()
        idle()
        ScreenNodes.click("CANCEL")
        assertEquals(CleanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(CleanActivity.fromGuide && guide.isFinishing)
    }
}
