/*
 * Clicks a language row and Save in LanguageActivity, then inspects what the save left behind, in
 * this order: AppCompatDelegate's application locales, whether the activity is finishing,
 * TDAnalytics.records, the shadow's next started activity and ShortcutManager's dynamic shortcuts.
 */
package com.norroro.clean.ui.activity

import android.content.pm.ShortcutManager
import androidx.appcompat.app.AppCompatDelegate
import cn.thinkingdata.analytics.TDAnalytics
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.ScreenNodes.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** J14 + J27: saving German sets the app locale, returns home through the splash and relabels the four shortcuts. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    @Test
    fun savingGermanSetsTheLocaleAndGoesHomeThroughTheSplash() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        ScreenNodes.idle()
        // Both labels are matched as exact node texts.
        click("Deutsch"); click("Save")
        // Only the first entry of the application locale list is checked.
        assertEquals(Locale.GERMANY, AppCompatDelegate.getApplicationLocales()[0])
        assertTrue(activity.isFinishing)
        // Exactly one language_select_click record with click_type apply; a duplicate record would
        // fail this.
        assertEquals(listOf("apply"), TDAnalytics.records.filter { it.name == "language_select_click" }.map { it.properties.optString("click_type") })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // The splash intent's data string is in Intent URI form; it names MainActivity with the
        // int extra tabKey 0.
        assertTrue(next.dataString!!.contains("MainActivity;i.tabKey=0"))
        val shortcuts = activity.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
        // All four ids, compared as a set so their order does not matter.
        assertEquals(setOf("AIClean", "largeFiles", "noticeclean", "uninstall"), shortcuts.map { it.id }.toSet())
        shortcuts.forEach {
            assertEquals(SplashActivity::class.java.name, it.intent!!.component!!.className)
            // Each shortcut's intent carries its own id in the from extra.
            assertEquals(it.id, it.intent!!.getStringExtra("com.pureclean.ai.cleaner.ShortCut.from"))
        }
    }
}
