package com.norroro.clean.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

/**
 * Reads and drives the Compose screens of every shown window, as a user would. Compose keeps its
 * frame clock across tests, so a test class drives the frames of one screen test only.
 */
object ScreenNodes {
    // The home tab asks for all-files access, which needs a shared-storage volume; its header pulses
    // forever, so frames come only as the clock moves.
    fun device() {
        ShadowEnvironment.addExternalDir("sdcard")
        ShadowChoreographer.setPaused(true)
    }

    // One second in frame-sized steps: with paused frames, each step draws one frame.
    fun idle() = repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    @Suppress("UNCHECKED_CAST")
    fun allNodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.filter { it.isShown }.reversed().flatMap { roots(it) }
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()

    fun click(label: String) {
        val node = allNodes().first { text(it) == label }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    // Waits up to a second of real time for a node labelled label (answers that come from a background thread).
    fun waitFor(label: String) = repeat(50) { if (allNodes().none { text(it) == label }) { Thread.sleep(20); idle() } }

    fun type(value: String) {
        allNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    fun roots(v: View): List<RootForTest> = when (v) {
        is RootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
}
