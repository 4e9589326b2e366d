package com.norroro.clean.ui.activity

import com.norroro.clean.ui.activity.DuplicateActivityTest.Companion.waitFor
import android.Manifest
import android.app.Application
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.ads.AdEventHandler
import app.clean.task.CleanActivityAction
import app.bean.AdEntity
import app.bean.ConfigAd
import com.norroro.clean.CleanApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CleanActivityTest {


    @Test
    fun scanFindsJunkOnExternalStorageAndCleanDeletesTheSelectedFiles() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // All-files access (API 30+): Environment.isExternalStorageManager() asks for the storage volume.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val root = Environment.getExternalStorageDirectory()
        val log = File(root, "Download/debug.log").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300)) }
        val tmp = File(root, "cache.tmp").apply { writeBytes(ByteArray(200)) }
        val apk = File(root, "Download/game.apk").apply { writeBytes(ByteArray(1000)) }
        val emptyDir = File(root, "leftover").apply { mkdirs() }
        val adsDir = File(root, "Android/ads").apply { mkdirs(); File(this, "banner.html").writeBytes(ByteArray(50)) }
        val photo = File(root, "DCIM/photo.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(500)) }

        // Cleaned within 24 h: the scan adds no log file of its own.
        val cleanedBefore = System.currentTimeMillis() - 3_600_000
        CleanApplication.prefs.edit().putLong("lastCleanTime", cleanedBefore).commit()
        // An "inter" unit loaded before the scan ends (the stand-in ad shows and closes at once).
        AdEventHandler.instance.configAds["inter"] = ConfigAd(adPlace = "inter", innerAds = listOf(AdEntity("unit-inter", "ad_inter")))
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val adLoad = AdEventHandler.instance.loadAds(host) { it.placements = listOf("inter") }
        waitFor("the inter ad") { adLoad.isCompleted }

        val activity = Robolectric.buildActivity(CleanActivity::class.java).setup().get()
        waitFor("the scan") { activity.scanJob?.isCompleted == true }
        waitFor("the interstitial after the scan") { activity.adShown }

        val lists = with(activity) { listOf(cacheFiles, apkFiles, largeFiles, logFiles, residualFiles, adFiles) }
        // tmp/log files, the apk, the empty folder and the ad folder; the photo is no junk.
        assertEquals(setOf(log, tmp, apk, emptyDir, adsDir), lists.flatten().map { it.file }.toSet())
        assertEquals(1500L + emptyDir.length() + adsDir.length(), activity._totalSize.longValue)
        // The per-entry steps counted the files' bytes while scanning.
        assertTrue(activity.lastTick.longValue >= 1500L)

        // A row click (CleanItemsContent) unselects the tmp file; the Clean button (CleanActivityAction 2) deletes the rest.
        val tmpBean = lists.flatten().single { it.file == tmp }
        DuplicateActivityTest.tap("cache.tmp")
        val freed = 1300L + emptyDir.length() + adsDir.length()
        assertEquals(freed, activity.cleanedSize.longValue)
        CleanActivityAction(activity, 2).invoke()
        waitFor("the clean") { activity.dialogVisible.value }

        assertFalse(log.exists() || apk.exists() || emptyDir.exists() || adsDir.exists())
        assertTrue("unselected and unlisted files stay", tmp.exists() && photo.exists())
        assertEquals(listOf(tmpBean), lists.flatten())
        // saveCleanResult adds the freed size to the running total.
        assertEquals(freed, CleanApplication.prefs.getLong("cleanTotalSize", 0))
        // The clean is recorded for the next scan's 24-hour rule.
        assertTrue(CleanApplication.prefs.getLong("lastCleanTime", 0) > cleanedBefore)
    }
}
