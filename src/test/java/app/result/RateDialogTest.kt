/*
 * Drives the Compose rating dialog in a real activity by finding semantics nodes through the
 * window manager and invoking their click actions, then checks the boolean the dialog hands to
 * onRate, the analytics event and any started activity.
 */
package app.result

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import cn.thinkingdata.analytics.TDAnalytics
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rating rule (ClickAction kind 4): 4 stars or more opens this app's store page, fewer hands over to the feedback form. */
@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each call builds a fresh activity, so both tests start from an unrated dialog.
     */
    private fun rate(stars: Int): Boolean? {
        var result: Boolean? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { RateDialog(onRate = { result = it }, onDismiss = {}) }
        shadowOf(Looper.getMainLooper()).idle()
        click("Star $stars")
        click("Rate")
        // The answer comes 100 ms later from a background thread.
        repeat(50) { if (result == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        return result
    }

    @Test
    fun fourStarsOrMoreOpensTheStorePage() {
        assertEquals(true, rate(4))
        // The event carries the star count as the string result_type.
        assertTrue(TDAnalytics.records.any { it.name == "evaluate_click" && it.properties.optString("result_type") == "4" })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The view intent targets the store page of this app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", intent.dataString)
    }

    @Test
    fun fewerStarsAskForFeedbackInstead() {
        assertEquals(false, rate(3))
        // Three stars start no activity at all.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Suppress("UNCHECKED_CAST")
    private fun click(text: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        val node = views.reversed().flatMap { roots(it) }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { n ->
                val c = n.config
                // A node matches on its text or its content description; the first match in that
                // order is taken.
                c.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                    c.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
            }
        // The matched node may not be clickable itself, so the walk climbs parents to the nearest
        // node with an OnClick action.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Collects every Compose root inside the view tree, looking through nested view groups.
     */
    private fun roots(v: View): List<RootForTest> = when (v) {
        is RootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens the semantics tree depth first, parent before children.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
}
