package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.analytics2.LaunchAppInfo
import cleanservice.CleanCache
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.SplashActivity
import com.norroro.clean.service.NotifyCleanerService
import com.norroro.clean.ui.activity.notify.CleanerActivity
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity
import com.norroro.clean.ui.activity.notify.CleanerSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotifyCleanerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun device() {
        ScreenNodes.device()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        CleanCache.cache.clear()
        // The apps as the cleaner's settings keep them: Chat selected, Mail not.
        SplashActivity.adLoadedState.value = listOf(
            LaunchAppInfo("Chat", null, "com.example.chat", 0, -1, selected = true),
            LaunchAppInfo("Mail", null, "com.example.mail", 0, -1, selected = false),
        )
    }

    /** The user grants notification access; the system binds the listener and connects it. */
    private fun connect(): NotifyCleanerService {
        val component = ComponentName(app, NotifyCleanerService::class.java).flattenToString()
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", component)
        return Robolectric.buildService(NotifyCleanerService::class.java).create().get().also { it.onListenerConnected() }
    }

    private fun NotifyCleanerService.post(pkg: String, title: String, flags: Int = 0) {
        val n = Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle(title).setContentText("$title at 8").build()
        n.flags = n.flags or flags
        val key = shadowOf(this).addActiveNotification(pkg, title.hashCode(), n)
        onNotificationPosted(activeNotifications.first { it.key == key })
    }

    private fun NotifyCleanerService.titles() = activeNotifications.map { it.notification.extras.getString(Notification.EXTRA_TITLE) }

    /** The count on the cleaner's summary notification. */
    private fun summaryCount(): String {
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        val summary = posted.single { it.group == "Cleaner" }.contentView.apply(app, FrameLayout(app))
        return summary.findViewById<TextView>(R.id.size_unit)!!.text.toString()
    }

    /** Drags the row that shows label 300 px to the left, as a finger does, and lets it go. */
    private fun swipeLeft(activity: Activity, label: String) {
        val at = ScreenNodes.allNodes().first { ScreenNodes.text(it) == label }.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, dx: Float) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x + dx, at.y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, 0f)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, -30f * it) }
        send(MotionEvent.ACTION_UP, -300f)
        repeat(2) { ScreenNodes.idle() }
    }

    @Test
    fun onlySelectedAppsClearableNotificationsAreTakenFromTheStatusBar() {
        val service = connect()
        service.post("com.example.chat", "Dinner")
        service.post("com.example.mail", "Invoice")
        service.post("com.example.chat", "Call", Notification.FLAG_ONGOING_EVENT)
        assertEquals(setOf("Invoice", "Call"), service.titles().toSet())
        assertEquals(listOf("Dinner"), CleanCache.cache.map { it.title })
        assertEquals("1", summaryCount())

        // With the master switch off, the selected app's notification stays too.
        CleanApplication.prefs.edit().putBoolean("enableNotifyCleaner", false).commit()
        service.post("com.example.chat", "Lunch")
        assertTrue("Lunch" in service.titles())
        assertEquals(1, CleanCache.cache.size)
        CleanApplication.prefs.edit().remove("enableNotifyCleaner").commit()
    }

    @Test
    fun cleanerListsTakenNotificationsAndClearAllEmptiesIt() {
        // Without notification access, leaving the settings leads to the permission page, whose
        // button asks to grant it.
        val settings = Robolectric.buildActivity(CleanerSettingActivity::class.java).setup().get()
        ScreenNodes.idle()
        settings.onBackPressedDispatcher.onBackPressed()
        val cleanerIntent = shadowOf(app).nextStartedActivity
        assertEquals(CleanerActivity::class.java.name, cleanerIntent.component!!.className)
        Robolectric.buildActivity(CleanerActivity::class.java, cleanerIntent).setup()
        val permissionIntent = shadowOf(app).nextStartedActivity
        assertEquals(CleanerPermissionActivity::class.java.name, permissionIntent.component!!.className)
        val page = Robolectric.buildActivity(CleanerPermissionActivity::class.java, permissionIntent).setup().get()
        ScreenNodes.idle()
        ScreenNodes.click("Turn on")
        ScreenNodes.click("Grant")
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, request.intent.action)
        // The user turns access on and comes back: a second later the page opens the cleaner.
        val service = connect()
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, null)
        repeat(2) { ScreenNodes.idle() }
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(CleanerActivity::class.java.name in started && page.isFinishing)

        service.post("com.example.chat", "Dinner")
        service.post("com.example.chat", "Lunch")
        val controller = Robolectric.buildActivity(CleanerActivity::class.java).setup()
        ScreenNodes.idle()
        val cleaner = controller.windowFocusChanged(true).get()
        ScreenNodes.idle()
        assertTrue(ScreenNodes.allNodes().any { ScreenNodes.text(it) == "Dinner" })
        // A row swiped left past the threshold leaves the cleaner's list and its count.
        swipeLeft(cleaner, "Dinner")
        assertEquals(listOf("Lunch"), CleanCache.cache.map { it.title })
        assertEquals(listOf("Lunch"), cleaner.notifications.value.map { it.title })
        assertEquals("1", summaryCount())

        ScreenNodes.click("Clear all")
        repeat(4) { ScreenNodes.idle() }
        assertTrue(cleaner.notifications.value.isEmpty())
        assertTrue(CleanCache.cache.isEmpty())
        assertEquals("0", summaryCount())

        // The count runs up, then the result screen asks for a rating: a low one opens the feedback
        // form and, like any answer, keeps the home screen from asking again (requestRate).
        repeat(4) { ScreenNodes.idle() }
        ScreenNodes.click("Star 2"); ScreenNodes.click("Rate"); ScreenNodes.waitFor("Submit")
        assertTrue(CleanApplication.prefs.getBoolean("requestRate", false) && ScreenNodes.allNodes().any { ScreenNodes.text(it) == "Submit" })
        // The empty screen's recommendation opens the junk clean and closes the cleaner.
        ScreenNodes.click("AI Clean")
        assertEquals(CleanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(cleaner.isFinishing)
    }
}
