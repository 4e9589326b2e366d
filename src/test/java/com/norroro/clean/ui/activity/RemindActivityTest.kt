/*
 * Opens the reminders screen and fires the battery row's switch through its click semantics. It
 * checks that the exemption dialog appears, closes on Allow, and starts the system request for
 * this package. The private helpers reach Compose without a test rule. nodes reads the window
 * manager's root views by reflection, roots finds the Compose roots inside each view tree, and all
 * flattens each semantics tree. Each action is followed by idle, so that queued main-looper work
 * runs before any state is read.
 */
package com.norroro.clean.ui.activity

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J15: the reminders page asks for the battery-optimisation exemption through its switch and dialog. */
@RunWith(RobolectricTestRunner::class)
class RemindActivityTest {

    @Test
    fun batterySwitchAsksForTheExemption() {
        // setup takes the activity through to resumed, so its content exists before the first
        // idle.
        val activity = Robolectric.buildActivity(RemindActivity::class.java).setup().get()
        idle()
        // The battery row is the last permission row; its switch opens the exemption dialog.
        nodes().last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // The flag is true while the dialog is up; Allow must clear it.
        assertTrue(activity.showBatteryIgnoreCard.value)
        click("Allow")
        idle()
        assertFalse(activity.showBatteryIgnoreCard.value)
        // nextStartedActivityForResult is null when nothing was started for a result, so reading
        // intent throws in that case.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started.action)
        // The request names this app by its package URI.
        assertEquals("package:${activity.packageName}", started.dataString)
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock, unlike
     * ScreenNodes.idle, which steps through a second of frames.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * first throws when no node carries the label. The text usually sits inside the clickable
     * container, so the search climbs parents to the nearest node with OnClick.
     */
    private fun click(text: String) {
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Suppress("UNCHECKED_CAST")
    private fun nodes(): List<SemanticsNode> {
        // WindowManagerGlobal keeps each added window's root view in its private mViews field,
        // read here by reflection from the singleton.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        // The windows are reversed so the newest comes first. Unlike ScreenNodes.allNodes, hidden
        // windows are not filtered out. Unmerged trees keep each text on its own node.
        return views.reversed().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Stops descending at each Compose root, since that root carries its own semantics tree.
     */
    private fun roots(v: View): List<RootForTest> = when (v) {
        is RootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order flattening: each node precedes its children.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
}
