/*
 * Tests the large-file finder in three ways: a scan-and-delete pass through LargeFilesActivity,
 * the storage-access dialog that holds the scan back, and FileScanner.groupFilesByCategory's size
 * limit and extension groups. Before each test a sdcard external dir is added and
 * MANAGE_EXTERNAL_STORAGE is granted; file() writes zero-filled files of exact sizes under it. The
 * delete runs toggle, then LargeFilesAction kind 5 for the confirmation, then kind 1.
 */
package com.norroro.clean.ui.activity

import com.norroro.clean.ui.activity.DuplicateActivityTest.Companion.waitFor
import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.os.Environment
import android.os.Looper
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import app.cache.FileScanner
import app.clean.task.LargeFilesAction
import com.norroro.clean.CleanApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LargeFilesActivityTest {

    private val root get() = Environment.getExternalStorageDirectory()

    /**
     * Creates the parent folders, writes exactly bytes zero bytes and returns the File for
     * comparisons.
     */
    private fun file(path: String, bytes: Int) =
        File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }


    @Before
    fun allFilesAccess() {
        // Environment.isExternalStorageManager() looks up a storage volume, which addExternalDir
        // supplies.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    @Test
    fun scanListsTheLargeFilesByGroupAndDeleteRemovesTheSelectedOne() {
        // 12 MiB and 15 MiB are over the 10 MiB limit. The 1 MiB photo falls under it and appears
        // in no group.
        val video = file("Movies/trip.mp4", 12 * 1024 * 1024)
        val zip = file("Download/backup.zip", 15 * 1024 * 1024)
        file("DCIM/small.jpg", 1024 * 1024)

        val activity = Robolectric.buildActivity(LargeFilesActivity::class.java).setup().get()
        waitFor("the scan screen to end") { !activity.isScanning.value }
        // Empty groups are dropped, so only the two categories found remain.
        val groups = activity.groupState.value.filterValues { it.isNotEmpty() }
        // The mp4 goes to Videos; the zip has no category of its own and lands in Others.
        assertEquals(mapOf("Videos" to listOf(video), "Others" to listOf(zip)), groups.mapValues { (_, l) -> l.map { it.file } })

        // Tick the video, then the bottom button (LargeFilesAction's default kind) and the confirm's Delete (kind 1).
        val bean = groups.getValue("Videos").single()
        activity.toggle(bean)
        LargeFilesAction(activity, 5).invoke()
        assertTrue("the confirmation shows", activity.showEmptyHint.value)
        LargeFilesAction(activity, 1).invoke()
        // cleanedSize becomes nonzero when the delete ends, so it serves as the wait condition.
        waitFor("the delete") { activity.cleanedSize.longValue > 0 }

        assertFalse(video.exists())
        assertTrue(zip.exists())
        // Exactly the video's 12 × 1024 × 1024 = 12,582,912 bytes.
        assertEquals(12L * 1024 * 1024, activity.cleanedSize.longValue)
        // The deleted entry leaves groupState; only the zip stays listed.
        assertEquals(listOf(zip), activity.groupState.value.values.flatten().map { it.file })
        val prefs = CleanApplication.prefs
        // remainLargeSize holds the listed bytes left after the delete, the zip's 15 MiB. The -1
        // default tells a missing key apart from zero.
        assertEquals(15L * 1024 * 1024, prefs.getLong("remainLargeSize", -1))
        // cleanTotalSize holds the 12 MiB freed by this delete.
        assertEquals(12L * 1024 * 1024, prefs.getLong("cleanTotalSize", -1))
        assertTrue(prefs.getLong("lastLargeFileTime", 0) > 0)
    }

    @Test
    fun withoutAllFilesAccessTheStorageDialogAsksAndTheScanWaits() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // 92 = AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE (hidden), which Environment.isExternalStorageManager() checks.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(92, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        // A qualifying file exists, so an empty result can only mean the scan did not run.
        file("Movies/trip.mp4", 12 * 1024 * 1024)

        val activity = Robolectric.buildActivity(LargeFilesActivity::class.java).setup().get()
        waitFor("the storage dialog") { activity.showStorageDialog.value }
        // Five more seconds of main-looper time pass, and the scan must still not have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue("the scan waits for access", activity.isScanning.value && activity.fileGroups().isEmpty())
    }

    @Test
    fun filesFromTenMebibytesUpAreGroupedByTheirExtension() {
        // 10,485,760 bytes.
        val limit = 10 * 1024 * 1024
        // One byte under the limit is left out, which leaves Videos empty.
        file("a/under.mp4", limit - 1)
        // Exactly the limit is included, and the upper-case JPG still counts as Photos.
        val photo = file("a/b/photo.JPG", limit)
        val song = file("song.mp3", limit)
        val apk = file("Download/game.apk", limit)
        // A name without an extension falls into Others.
        val other = file("Download/noext", limit + 1)

        // Called directly without an activity. The result keeps empty groups, unlike the filtered
        // map in the first test.
        val groups = FileScanner.groupFilesByCategory(ApplicationProvider.getApplicationContext())
        // All five categories are keys, including Videos with an empty list.
        assertEquals(
            mapOf("Photos" to listOf(photo), "Videos" to listOf(), "Audios" to listOf(song), "Apks" to listOf(apk), "Others" to listOf(other)),
            groups.mapValues { (_, l) -> l.map { it.file } },
        )
    }
}
