package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.analytics2.RecommendManager
import com.norroro.clean.CleanApplication
import localserver.FeedbackServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Home screen: tab selection by tabKey, the cold-start prompt choice, and rating with feedback. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun tabKeySelectsTheTabAlsoOnANewIntent() {
        val controller = Robolectric.buildActivity(
            MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tabKey", 2)
        ).setup()
        idle()
        assertEquals("Settings", selectedTab())
        controller.pause()
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("tabKey", 1))
        controller.resume()
        idle()
        assertEquals("Files", selectedTab())
    }

    @Test
    fun recommendPicksOnePromptInPriorityOrder() {
        val picked = mutableListOf<String>()
        fun pick() = RecommendManager.showRecommend(app, { picked += "notify" }, { picked += "rate" },
            { picked += "battery" }, { picked += "cleaner" })
        val prefs = CleanApplication.prefs
        prefs.edit().putLong("firstBootTime", System.currentTimeMillis()).apply()
        pick()                                    // notification permission first, while under 5 requests
        prefs.edit().putInt("requestNotifyCnt", 5).putInt("requestWidgetCnt", 3).apply()
        pick()                                    // then the notification cleaner (no listener access)
        prefs.edit().putInt("requestNotifyCleanerCnt", 3).apply()
        pick()                                    // then battery optimisation
        prefs.edit().putInt("requestBatteryIgnoreCnt", 3).apply()
        pick()                                    // rating waits 2 h after the first boot
        prefs.edit().putLong("firstBootTime", 0L).apply()
        pick()                                    // then the rate dialog
        prefs.edit().putLong("lastRateDialogTime", System.currentTimeMillis()).apply()
        pick()                                    // at most every 36 h
        assertEquals(listOf("notify", "cleaner", "battery", "rate"), picked)
    }

    @Test
    fun lowRatingPostsFeedbackHighRatingOpensTheStore() {
        FeedbackServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        MainActivity.showRateDialog.value = true
        idle()
        click("Star 2"); click("Rate"); idle()
        type("Too many ads"); click("Submit")
        repeat(50) { if (FeedbackServer.received.isEmpty()) { Thread.sleep(100); idle() } }
        assertTrue(FeedbackServer.received.single().contains("\"feedDesc\":\"Too many ads\""))

        MainActivity.showRateDialog.value = true
        idle()
        click("Star 4"); click("Rate"); idle()
        assertEquals("com.android.vending", shadowOf(app).nextStartedActivity.`package`)
    }

    @Suppress("UNCHECKED_CAST")
    private fun allNodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.filter { it.isShown }.reversed().flatMap { roots(it) }
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()

    private fun selectedTab() = allNodes().first { it.config.getOrNull(SemanticsProperties.Selected) == true }
        .let { n -> nodes(n).firstNotNullOf { text(it) } }

    private fun click(label: String) {
        val node = allNodes().first { text(it) == label }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun type(value: String) {
        allNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    private fun roots(v: View): List<RootForTest> = when (v) {
        is RootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
}
