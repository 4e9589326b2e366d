/*
 * Tests MainActivity's tabKey extra and two choices behind its prompts:
 * RecommendManager.showRecommend for the cold-start prompt, and CleanViewState.pickRecommend for
 * the exit dialog's function. The tab test reads the selected tab from the Compose semantics tree
 * through selectedTab. The other two tests call the logic directly with the application and change
 * prefs between calls to move through the cases.
 */
package com.norroro.clean.ui.activity

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.norroro.clean.ui.activity.ScreenNodes.idle
import com.norroro.clean.ui.activity.ScreenNodes.nodes
import com.norroro.clean.ui.activity.ScreenNodes.roots
import com.norroro.clean.ui.activity.ScreenNodes.text
import app.analytics2.RecommendManager
import com.norroro.clean.CleanApplication
import viewmodel.CleanViewState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Home screen: tab selection by tabKey, the cold-start prompt choice and the exit dialog's recommendation. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun device() = ScreenNodes.device()

    @Test
    fun tabKeySelectsTheTabAlsoOnANewIntent() {
        // tabKey 2 at launch must select Settings.
        val controller = Robolectric.buildActivity(
            MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tabKey", 2)
        ).setup()
        idle()
        assertEquals("Settings", selectedTab(controller.get()))
        // pause, newIntent, resume is the order a running activity goes through for a new intent;
        // tabKey 1 must then select Files.
        controller.pause()
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("tabKey", 1))
        controller.resume()
        idle()
        assertEquals("Files", selectedTab(controller.get()))
    }

    @Test
    fun recommendPicksOnePromptInPriorityOrder() {
        // Each callback appends its label, so picked records what each call chose, or nothing.
        val picked = mutableListOf<String>()
        fun pick() = RecommendManager.showRecommend(app, { picked += "notify" }, { picked += "rate" },
            { picked += "battery" }, { picked += "cleaner" })
        val prefs = CleanApplication.prefs
        // firstBootTime set to now means a fresh first boot, which holds the rate prompt back.
        prefs.edit().putLong("firstBootTime", System.currentTimeMillis()).apply()
        pick()                                    // notification permission first, while under 5 requests
        prefs.edit().putInt("requestNotifyCnt", 5).putInt("requestWidgetCnt", 3).apply()
        pick()                                    // then the notification cleaner (no listener access)
        prefs.edit().putInt("requestNotifyCleanerCnt", 3).apply()
        pick()                                    // then battery optimisation
        prefs.edit().putInt("requestBatteryIgnoreCnt", 3).apply()
        pick()                                    // rating waits 2 h after the first boot
        // firstBootTime 0 places the first boot far more than 2 h back.
        prefs.edit().putLong("firstBootTime", 0L).apply()
        pick()                                    // then the rate dialog
        // A rate dialog shown just now blocks the next one.
        prefs.edit().putLong("lastRateDialogTime", System.currentTimeMillis()).apply()
        pick()                                    // at most every 36 h
        // Six calls, four picks: the call during the 2 h wait and the call inside the 36 h gap add
        // nothing.
        assertEquals(listOf("notify", "cleaner", "battery", "rate"), picked)
    }

    @Test
    fun exitRecommendsTheFunctionNeverUsedElseTheOneUsedLongestAgo() {
        // Built directly on the application, outside any activity.
        val viewModel = CleanViewState(app)
        // pickRecommend stores its choice in recommendedFunction, which is read right after.
        fun pick() = viewModel.pickRecommend(app).let { viewModel.recommendedFunction.value!! }
        assertEquals(CleanActivity::class.java, pick().targetClz)          // nothing used yet: the first function
        assertEquals("Scan your phone for junk files and clean them in one tap.", pick().content)
        val prefs = CleanApplication.prefs.edit()
        val now = System.currentTimeMillis()
        // Every function's lastScanKey is set to now; lastBatteryTime is then removed, leaving
        // battery as the only function never used.
        viewModel.recommendBeans(app).forEach { prefs.putLong(it.lastScanKey, now) }
        prefs.remove("lastBatteryTime").apply()
        assertEquals(BatteryInfoActivity::class.java, pick().targetClz)    // a function never used comes first
        // Battery set to now and clean 60,000 ms earlier, which makes clean the one used longest
        // ago.
        prefs.putLong("lastBatteryTime", now).putLong("lastCleanTime", now - 60_000).apply()
        assertEquals(CleanActivity::class.java, pick().targetClz)          // else the one used longest ago,
        assertEquals("Junk files are piling up. Tap to clean them.", pick().content)  // with its text for a used function
    }

    /**
     * Searches every Compose root in the window for the first node marked Selected, and returns
     * the first text in nodes() of that node. It throws if no node is selected or none of those
     * nodes has text.
     */
    private fun selectedTab(activity: MainActivity) = roots(activity.window.decorView)
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .first { it.config.getOrNull(SemanticsProperties.Selected) == true }
        .let { n -> nodes(n).firstNotNullOf { text(it) } }

}
