package com.norroro.clean

import android.app.Activity
import android.os.Process
import androidx.core.app.NotificationManagerCompat
import androidx.test.core.app.ApplicationProvider
import app.startup.StartupState
import com.adjust.sdk.Adjust
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** CleanApplication as the app starts it: the one preferences store and what onCreate registers. */
@RunWith(RobolectricTestRunner::class)
class CleanApplicationTest {

    @Test
    fun everyPrefsNameReachesTheOneStore() {
        val app = ApplicationProvider.getApplicationContext<CleanApplication>()
        assertSame(app, CleanApplication.application)
        CleanApplication.putBoolean("firstOpenCleanTab", false)
        assertFalse(CleanApplication.prefs.getBoolean("firstOpenCleanTab", true))
        // The store is the package-named file, the one the first-launch record also opens.
        assertFalse(app.getSharedPreferences(app.packageName, 0).getBoolean("firstOpenCleanTab", true))
    }

    @Test
    fun onCreateRegistersTheLifecycleCallbacks() {
        Adjust.records.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // LifecycleDispatcher(1) keeps the started activity for the hot start ...
        assertSame(activity, StartupState.currentActivity.get())
        // ... and LifecycleDispatcher(0) hands the resume to Adjust.
        assertTrue(Adjust.records.contains("resume"))
        // The channels every notification is built on exist.
        val channels = NotificationManagerCompat.from(activity).notificationChannelsCompat.map { it.id }
        assertTrue(channels.containsAll(listOf("resident", "cleaner_resident", "push", "silent_push")))
        // The process start is recorded for the session diagnostics.
        assertEquals(Process.myPid(), CleanApplication.prefs.getInt("lastProcessPid", -1))
    }
}
