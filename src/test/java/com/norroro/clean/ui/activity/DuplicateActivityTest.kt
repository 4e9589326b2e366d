/*
 * Runs DuplicateActivity over three 300-byte images: two with equal bytes under different names,
 * and one sharing a name but not the content. It checks that only the equal pair is grouped and
 * that deleting the tapped copy leaves the others in place. The companion holds waitFor and tap,
 * which other tests in this package import: waitFor polls a condition while stepping the main
 * looper, and tap clicks a node found by text prefix.
 */
package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norroro.clean.ui.activity.ScreenNodes.allNodes
import com.norroro.clean.ui.activity.ScreenNodes.text
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Duplicate photos: images with equal bytes form a group, and the copy the user selects is deleted. */
@RunWith(RobolectricTestRunner::class)
class DuplicateActivityTest {
    @Test
    fun equalContentNotEqualNameGroupsAndTheSelectedCopyIsDeleted() {
        ScreenNodes.device()
        // MANAGE_EXTERNAL_STORAGE is granted before the activity starts scanning.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Registers MediaStoreProvider under the media authority, so the activity's media queries
        // resolve.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Every byte of an image is the given value, so images made with the same byte have equal
        // content.
        fun image(path: String, byte: Int) = File(Environment.getExternalStorageDirectory(), path)
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300) { byte.toByte() }) }
        val original = image("DCIM/a.jpg", 1)
        val copy = image("Pictures/b.jpg", 1)
        val sameName = image("Pictures/a.jpg", 2) // a's name, other bytes

        val activity = Robolectric.buildActivity(DuplicateActivity::class.java).setup().get()
        waitFor("the scan") { !activity.isScanning.value }
        // groups holds one list per duplicate set. Comparing each as a set ignores the order of
        // files within a group.
        assertEquals(listOf(setOf(original, copy)), activity.groups.value.map { g -> g.map { File(it.path) }.toSet() })

        // Selects the copy's row, so imageList then holds that one entry.
        tap("b.jpg")
        assertEquals(1, activity.imageList.size)
        activity.showDialog.value = true // the Clean button's tap (a pointer gesture, no semantics click)
        // DELETE is matched by prefix among the nodes of the open confirmation.
        tap("DELETE")
        waitFor("the delete") { !copy.exists() }
        assertTrue(original.exists() && sameName.exists())
    }

    companion object {
        /**
         * Polls done() for up to 30 s of wall time. Each pass advances the main looper by one 16
         * ms frame and sleeps 5 ms, and a time-out throws IllegalStateException naming what.
         */
        fun waitFor(what: String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(5)
            }
        }

        /** Taps the newest window's node whose text starts with [prefix]. */
        fun tap(prefix: String) {
            // Idles first so the latest composition and windows are in the node list.
            ScreenNodes.idle()
            val texts = allNodes().mapNotNull { text(it) }
            // If several texts match, the first in allNodes order is clicked; if none matches, the
            // error lists every text.
            ScreenNodes.click(texts.firstOrNull { it.startsWith(prefix) } ?: error("no '$prefix' in $texts"))
        }
    }
}
