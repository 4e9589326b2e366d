/*
 * Writes two APK files of known size into Download on external storage, scans them with
 * ApksActivity, reverses the order and deletes one through the screen. The tap and waitFor helpers
 * come from DuplicateActivityTest. The storage permission is granted before the activity starts.
 */
package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Application
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.DuplicateActivityTest.Companion.tap
import com.norroro.clean.ui.activity.DuplicateActivityTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** APK cleaner: the APK files are listed with their sizes, and the selected one is deleted and counted. */
@RunWith(RobolectricTestRunner::class)
class ApksActivityTest {
    @Test
    fun apkFilesAreListedAndTheSelectedOneIsDeleted() {
        ScreenNodes.device()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Creates the parent folders, then writes size zero bytes. The file's length is the size
        // the screen lists.
        fun apk(name: String, size: Int) = File(Environment.getExternalStorageDirectory(), "Download/$name")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }
        val one = apk("one.apk", 1000)
        val two = apk("two.apk", 2000)

        val activity = Robolectric.buildActivity(ApksActivity::class.java).setup().get()
        // Waits until scanningState turns false, which marks the end of the scan.
        waitFor("the scan") { !activity.scanningState.value }
        // SortedListJob lists the largest first.
        assertEquals(listOf(two to 2000L, one to 1000L), activity.scannedApks.map { it.file to it.size })
        // The header's Size toggle (ApksClickAction's sort kind) turns the order round.
        tap("Size")
        assertEquals(listOf(one, two), activity.scannedApks.map { it.file })

        // Selects one.apk, presses Clean and confirms with DELETE. Only that file may disappear.
        tap("one.apk")
        tap("Clean ")
        tap("DELETE")
        waitFor("the delete") { !one.exists() }
        assertTrue(two.exists())
        // The total must grow by the deleted file's 1000 bytes. The expected 1000 assumes nothing
        // else was counted in this test.
        waitFor("the totals") { CleanApplication.prefs.getLong("cleanTotalSize", 0) == 1000L }
    }
}
