/*
 * Builds a shared-storage tree holding two photos, one audio file and two documents, and registers
 * a MediaStore provider over it. It then opens the media screen for each type code and compares
 * the listed names. Each open waits until the screen's filtered items are non-empty, because the
 * listing arrives after a scan. On the photo screen the test selects one tile and runs the clean
 * and delete taps. It checks that only that file goes and that the cleaned total in prefs equals
 * its size.
 */
package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.DuplicateActivityTest.Companion.tap
import com.norroro.clean.ui.activity.DuplicateActivityTest.Companion.waitFor
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Media cleaner: each type's screen lists its files from MediaStore; the document tabs filter; a selected photo is deleted. */
@RunWith(RobolectricTestRunner::class)
class MediaActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The type code travels as the media_type extra. The activity is returned only after waitFor
     * sees a non-empty list.
     */
    private fun open(type: Int) = Robolectric.buildActivity(
        MediaActivity::class.java, Intent(app, MediaActivity::class.java).putExtra("media_type", type)
    ).setup().get().also { waitFor("media type $type") { it.getFilteredItems().isNotEmpty() } }

    /**
     * Flattens the grouped lists into one set of display names, so neither grouping nor order
     * affects the comparisons.
     */
    private fun names(activity: MediaActivity) = activity.getFilteredItems().values.flatten().map { it.displayName }.toSet()

    @Test
    fun eachTypeListsItsFilesThePdfTabFiltersAndASelectedPhotoIsDeleted() {
        ScreenNodes.device()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Registers the test provider under the media authority, so the screens' MediaStore
        // queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Each file is zero-filled to its own size, so any selection has a known total: p1.jpg
        // alone gives 100.
        fun file(path: String, size: Int) = File(Environment.getExternalStorageDirectory(), path)
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }
        val photo = file("DCIM/p1.jpg", 100)
        val other = file("DCIM/p2.jpg", 200)
        file("Music/song.mp3", 300)
        file("Documents/report.pdf", 400)
        file("Documents/notes.txt", 50)

        // Type 1 lists only the mp3; the photos and documents stay out.
        assertEquals(setOf("song.mp3"), names(open(1)))
        // The scan end (MediaScanTimeSaver) keeps each type's scan time under its own key: type 1 is audio.
        assertTrue(CleanApplication.prefs.getLong("lastAudiosTime", 0) > 0 && !CleanApplication.prefs.contains("lastDocsTime"))
        val docs = open(3)
        // Before any tab is chosen, type 3 shows both the PDF and the text file.
        assertEquals(setOf("report.pdf", "notes.txt"), names(docs))
        tap("PDF")
        assertEquals(setOf("report.pdf"), names(docs))

        val photos = open(0)
        // Type 0 lists both jpgs and nothing else.
        assertEquals(setOf("p1.jpg", "p2.jpg"), names(photos))
        // The photo's tile (ToggleAction, then MediaItemAction kind 0) selects it.
        tap("p1.jpg")
        // The selected total is p1.jpg's 100 bytes only.
        assertEquals(100L, photos.totalSize.longValue)
        tap("Clean ")
        tap("DELETE")
        // The file's absence is polled instead of asserted at once, because the delete finishes
        // later.
        waitFor("the delete") { !photo.exists() }
        assertTrue(other.exists())
        // The cleaned total starts at 0 in a fresh test, so exactly 100 means only p1.jpg was
        // counted.
        waitFor("the totals") { CleanApplication.prefs.getLong("cleanTotalSize", 0) == 100L }
    }
}
