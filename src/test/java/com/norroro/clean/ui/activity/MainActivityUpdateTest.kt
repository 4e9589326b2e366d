/*
 * Checks that a served config whose range covers the installed version makes the home screen show
 * the update dialog with the served texts, and that its update button opens the store page for the
 * served package. The config field is set before the local server starts, and the fetch finishes
 * before the activity is built, so the served values are already held when the home screen is set
 * up.
 */
package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.ScreenNodes.click
import com.norroro.clean.ui.activity.ScreenNodes.idle
import kotlinx.coroutines.runBlocking
import localserver.ConfigServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Server config: an update window that holds the installed version shows the served update dialog on the home screen. */
@RunWith(RobolectricTestRunner::class)
class MainActivityUpdateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun device() = ScreenNodes.device()

    @Test
    fun servedForceUpdateShowsItsTextsAndOpensTheStorePage() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // appUpdate turns the check on, and appVerMin 0 with endVer 1000000 bound the version
        // range. upgradeAppName is the package that the store link must name.
        ConfigServer.fields["forceConfig"] = """{"appUpdate":true,"appVerMin":0,"endVer":1000000,""" +
            """"upgradeAppName":"com.example.next","upgradeFor":"New version","dialogMsg":"Please update"}"""
        ConfigServer.start()
        // runBlocking holds the test until the fetch completes, so the holder has the served
        // fields before MainActivity reads them.
        runBlocking { CleanApplication.configHolder.value.fetchConfig() }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The update check waits one second (kotlinx's default delay: real time) before its dialog.
        idle(); Thread.sleep(1200); idle()
        // Gathers the text, or else the content description, of every node in the shown windows;
        // nodes with neither are dropped.
        val texts = ScreenNodes.allNodes().mapNotNull { ScreenNodes.text(it) }
        // The whole list is the failure message, so a failing run shows what the screen did
        // display.
        assertTrue(texts.toString(), "New version" in texts && "Please update" in texts)
        click(app.getString(com.norroro.clean.R.string.update))
        idle()
        // Drains the started intents and keeps the last VIEW intent, so other activities started
        // earlier do not matter; last throws if no intent is a VIEW.
        val store = generateSequence { shadowOf(app).nextStartedActivity }.last { it.action == "android.intent.action.VIEW" }
        assertEquals("https://play.google.com/store/apps/details?id=com.example.next", store.dataString)
    }
}
