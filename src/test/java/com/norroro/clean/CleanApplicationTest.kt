package com.norroro.clean

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.background.monitor.NotifyManager
import app.notify.ChargingStartedTip
import app.startup.ActivityTracker
import app.startup.StartupState
import com.adjust.sdk.Adjust
import com.norroro.clean.ui.activity.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import localserver.ConfigServer

/** CleanApplication as the app starts it: the one preferences store, what onCreate registers, the hot start. */
@RunWith(RobolectricTestRunner::class)
class CleanApplicationTest {

    // The app fetches its server config once the process is started: the local stand-in answers.
    @Before
    fun configServer() { ConfigServer.start() }

    @Test
    fun everyPrefsNameReachesTheOneStore() {
        val app = ApplicationProvider.getApplicationContext<CleanApplication>()
        assertSame(app, CleanApplication.application)
        CleanApplication.putBoolean("firstOpenCleanTab", false)
        assertFalse(CleanApplication.prefs.getBoolean("firstOpenCleanTab", true))
        // The store is the package-named file, the one the first-launch record also opens.
        assertFalse(app.getSharedPreferences(app.packageName, 0).getBoolean("firstOpenCleanTab", true))
        // Opening the store records the first launch, which "days with you" counts from.
        assertTrue(CleanApplication.prefs.contains("firstBootTime"))
    }

    @Test
    fun onCreateRegistersTheLifecycleCallbacks() {
        Adjust.records.clear()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        // LifecycleDispatcher(1) keeps the started activity for the hot start ...
        assertSame(activity, StartupState.currentActivity.get())
        // ... and LifecycleDispatcher(0) hands the resume to Adjust.
        assertTrue(Adjust.records.contains("resume"))
        // The channels every notification is built on exist.
        val channels = NotificationManagerCompat.from(activity).notificationChannelsCompat.map { it.id }
        assertTrue(channels.containsAll(listOf("resident", "cleaner_resident", "push", "silent_push")))
        // The process start is recorded for the session diagnostics.
        assertEquals(Process.myPid(), CleanApplication.prefs.getInt("lastProcessPid", -1))
        // ProcessLifecycleOwner counts started activities across tests.
        controller.pause().stop().destroy()
    }

    @Test
    fun returningToTheForegroundReopensTheSplashAsAHotStart() {
        ShadowChoreographer.setPaused(true)
        // A device creates the manifest's providers before the app; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val controller = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        assertTrue(ActivityTracker.activities.contains(controller.get()))
        controller.pause().stop()
        // ProcessLifecycleOwner reports the background 700 ms after the last stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.restart().resume()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next?.component?.className)
        assertEquals("com.pureclean.ai.cleaner.HotStart", next?.action)
        controller.pause().stop().destroy()
    }

    @Test
    fun powerConnectedReachesTheRegisteredReceiver() {
        val app = ApplicationProvider.getApplicationContext<CleanApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // In the background with the screen on; the last tip went out 21 seconds ago.
        NotifyManager.lastCleanTime = SystemClock.elapsedRealtime()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        // The charging tip takes push slot 2 and holds every tip for the next 20 seconds.
        val manager = app.getSystemService(NotificationManager::class.java)
        assertEquals("push", shadowOf(manager).getNotification(2)?.channelId)
        assertTrue(NotifyManager.getLastShowTime(ChargingStartedTip::class.java) > 0)
    }
}
