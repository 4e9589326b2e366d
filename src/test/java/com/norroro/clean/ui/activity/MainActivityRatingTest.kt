/*
 * Opens the rate dialog twice on one MainActivity. Two stars lead to a feedback form whose text is
 * posted to FeedbackServer and checked in its received list. Four stars start the store page for
 * this package.
 */
package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.ScreenNodes.click
import com.norroro.clean.ui.activity.ScreenNodes.idle
import com.norroro.clean.ui.activity.ScreenNodes.type
import localserver.FeedbackServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home screen: rating with feedback. */
@RunWith(RobolectricTestRunner::class)
class MainActivityRatingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun device() = ScreenNodes.device()

    @Test
    fun lowRatingPostsFeedbackHighRatingOpensTheStore() {
        // Started before the activity so the feedback post can reach it.
        FeedbackServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The dialog is raised through the companion flag, not through the cold-start choice.
        MainActivity.showRateDialog.value = true
        idle()
        // With two stars, Rate opens the feedback form; waitFor holds until Submit is on screen.
        click("Star 2"); click("Rate"); ScreenNodes.waitFor("Submit")
        type("Too many ads"); click("Submit")
        // Up to 50 tries 100 ms apart, about 5 s, idling between them until the post arrives.
        repeat(50) { if (FeedbackServer.received.isEmpty()) { Thread.sleep(100); idle() } }
        // Exactly one post, whose JSON body carries the typed text under feedDesc.
        assertTrue(FeedbackServer.received.single().contains("\"feedDesc\":\"Too many ads\""))

        MainActivity.showRateDialog.value = true
        idle()
        click("Star 4"); click("Rate"); idle()
        // Four stars start a view of this package's store page, read from the intent's data
        // string.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
    }

}
