/*
 * Drives the package and boot receivers and checks the tips they post. Each test grants the
 * notification permission first and resets NotifyManager's throttle fields, which are statics that
 * carry over between tests in one process. A tip is found by the text the user would read: each
 * notification's content view is inflated and its text views are searched, so no notification ids
 * are needed.
 */
package com.norroro.clean.receiver

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.adjust.ConfigManager
import app.background.monitor.NotifyManager
import app.bean.GlobalBean
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.AppsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The system broadcasts the manifest's receivers get while the app is in the background. */
@RunWith(RobolectricTestRunner::class)
class PackageTipsTest {
    /**
     * Shared by both tests. The shadow of the notification service keeps every posted
     * notification, so tipNamed can search them after the fact.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Walks the inflated view tree depth-first and collects the text of each TextView in child
     * order. Any other leaf view adds nothing, so a layout without text yields an empty list.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /**
     * Returns the first posted notification whose content view holds the text as a substring, or
     * null when none does. Because it matches substrings, "Maps." also matches a longer sentence
     * ending in that label.
     */
    private fun tipNamed(text: String): Notification? =
        notifications.allNotifications.firstOrNull { n -> texts(n.contentView.apply(app, FrameLayout(app))).any { text in it } }

    /** As the system delivers it (Robolectric's sendBroadcast drops "package:" data for manifest receivers). */
    private fun send(action: String, pkg: String) {
        // Calls onReceive on a new receiver instead of broadcasting, so the intent keeps its
        // "package:" data. Idling the main looper afterwards lets work the receiver posted to it
        // finish before the assertions run.
        PackageReceiver().onReceive(app, Intent(action, Uri.parse("package:$pkg")))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Registers only the package and its label with the shadow package manager, so the receiver
     * can look the label up. Unlike InstalledApps.install, no storage figures are added.
     */
    private fun install(pkg: String, label: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    })

    @Test
    fun packageAddedPostsTheInstallTipOncePerIntervalAndRemovedTheUninstallTip() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Clears the last push time, a static that earlier tests in the same process may have set.
        NotifyManager.lastPushElapsed = -1L
        NotifyManager.lastCleanTime = 0L // a clean happened, 30 s ago
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        install("com.example.maps", "Maps")
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.maps")

        // The !! fails the test at once if no tip names the newly installed app.
        val tip = tipNamed("Maps.")!!
        // savedIntent is the intent held by the tip's PendingIntent. A tap opens the splash, which
        // receives the real target inside the intent's data.
        val tap = shadowOf(tip.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        // The target travels in the data as an android-app URI.
        assertEquals(AppsActivity::class.java.name, Intent.parseUri(tap.dataString, Intent.URI_ANDROID_APP_SCHEME).component?.className)

        // A second install inside the install tip's interval (24 h without a server value) gets no tip.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        // Notes arrives 30 s after Maps, well inside the install interval.
        install("com.example.notes", "Notes")
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.notes")
        assertEquals(null, tipNamed("Notes."))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        // The removal tip is still posted a minute after the Maps install tip. It is found by the
        // localized uninstall action text.
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.maps")
        assertNotNull(tipNamed(app.getString(R.string.action_uninstall)))
    }

    @Test
    fun bootRecordsTheReceiverChannelAndDeletingATipStopsItsRepeats() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Nulling the state first means the check below passes only if the boot broadcast itself
        // set "receiver".
        CleanApplication.stateFlow.value = null
        NotifyManager.lastPushElapsed = -1L
        // setPackage makes the broadcast explicit to this app, so its own receivers get it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("receiver", CleanApplication.stateFlow.value)

        // Type 3 repeats every tip once more after 4 s, unless the user deletes it first.
        ConfigManager.config = GlobalBean(
            null, null, null, null, null, null, null, null, null, null, null, null,
            moreNoticeType = 3, moreNoticeTime = 1, samMoreNoticeTime = 1, forceConfig = null,
        )
        // The try/finally puts the config back to null, because ConfigManager.config is a static
        // that later tests read.
        try {
            NotifyManager.showNormalNotification("Home")
            assertTrue(notifications.allNotifications.isNotEmpty())
            // Cancelling everything and then sending the deleted action plays the user swiping the
            // tip away before its 4-second repeat.
            app.getSystemService(NotificationManager::class.java)!!.cancelAll()
            app.sendBroadcast(Intent("com.pureclean.ai.cleaner.action.NOTIFICATION_DELETED").setPackage(app.packageName))
            shadowOf(Looper.getMainLooper()).idle()
            // Waits 4.5 s of real time, half a second past the repeat delay. The assertion then
            // expects nothing on silent_push, the channel it treats as the repeat's.
            Thread.sleep(4500)
            assertFalse(notifications.allNotifications.any { it.channelId == "silent_push" })
        } finally {
            ConfigManager.config = null
        }
    }
}
