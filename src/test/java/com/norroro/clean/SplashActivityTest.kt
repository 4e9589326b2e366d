package com.norroro.clean

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.norroro.clean.ui.activity.LanguageActivity
import com.norroro.clean.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launch: privacy screen on a fresh install, agree → home, later starts, wrapped targets. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val agreeText get() = app.getString(R.string.get_started)

    private fun launch(intent: Intent = Intent(app, SplashActivity::class.java)): SplashActivity {
        // Granted beforehand: Robolectric never answers the runtime permission dialog itself.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The agree button pulses forever, so the clock only moves when the test moves it.
        compose.mainClock.autoAdvance = false
        // Robolectric gives no window focus by itself; the flow waits for it.
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().windowFocusChanged(true).get()
    }

    /** Runs the main looper until the splash starts an activity, at most [ms] of virtual time. */
    private fun nextStarted(ms: Long): Intent? {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(5)
            shadowOf(app).nextStartedActivity?.let { return it }
            left -= 100
        }
        return null
    }

    @Test
    fun freshInstallShowsThePrivacyScreen() {
        launch()
        compose.onNodeWithText(agreeText).assertExists()
    }

    // One process, several launches, as on a phone: statics such as the consent answer carry over.
    @Test
    fun agreeOpensHomeThenLaterStartsSkipPrivacyHonourWrappedTargetsAndCloseOnHotStart() {
        launch()
        compose.onNodeWithText(agreeText).performClick()
        assertTrue(CleanApplication.prefs.getBoolean("agreeStart", false))
        assertEquals(MainActivity::class.java.name, nextStarted(15_000)?.component?.className)
        assertTrue(SplashActivity.adsAllowed)

        launch()
        compose.onNodeWithText(agreeText).assertDoesNotExist()
        assertEquals(MainActivity::class.java.name, nextStarted(15_000)?.component?.className)

        val target = Intent(app, LanguageActivity::class.java).putExtra("tabKey", 2)
        launch(SplashActivity.redirectToSplash(app, target))
        val next = nextStarted(15_000)
        assertEquals(LanguageActivity::class.java.name, next?.component?.className)
        assertEquals(2, next?.getIntExtra("tabKey", 0))

        val splash = launch(Intent(app, SplashActivity::class.java).setAction("com.pureclean.ai.cleaner.HotStart"))
        assertEquals(null, nextStarted(15_000))
        assertTrue(splash.isFinishing)
    }
}
