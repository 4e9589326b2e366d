package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.analytics2.LaunchAppInfo
import cleanservice.CleanCache
import cn.thinkingdata.analytics.TDAnalytics
import com.norroro.clean.CleanApplication
import com.norroro.clean.SplashActivity
import com.norroro.clean.service.NotifyCleanerService
import com.norroro.clean.ui.activity.notify.CleanerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J13's result screen (a class of its own: Compose drives the frames of one screen test a class). */
@RunWith(RobolectricTestRunner::class)
class NotifyCleanResultTest {
    @Test
    fun afterAClearTheResultAsksToLeaveTheAppOutOfBatteryOptimisation() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ScreenNodes.device()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        SplashActivity.adLoadedState.value = listOf(LaunchAppInfo("Chat", null, "com.example.chat", 0, -1, selected = true))
        // The rate dialog was shown before, so the result screen asks for the battery exemption.
        CleanApplication.prefs.edit().putLong("lastRateDialogTime", 1L).commit()
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, NotifyCleanerService::class.java).flattenToString())
        val service = Robolectric.buildService(NotifyCleanerService::class.java).create().get().also { it.onListenerConnected() }
        val n = Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle("Dinner").setContentText("Dinner at 8").build()
        val key = shadowOf(service).addActiveNotification("com.example.chat", 1, n)
        service.onNotificationPosted(service.activeNotifications.first { it.key == key })
        val controller = Robolectric.buildActivity(CleanerActivity::class.java).setup()
        ScreenNodes.idle()
        val cleaner = controller.windowFocusChanged(true).get()
        // The list loads off the main thread once the screen resumes: wait for it in real time.
        DuplicateActivityTest.waitFor("the taken notification") { ScreenNodes.allNodes().any { ScreenNodes.text(it) == "Clear all" } }
        ScreenNodes.click("Clear all")
        repeat(8) { ScreenNodes.idle() }
        // The button runs LoggedAction 13 over LaunchCoroutineAction: the request
        // is logged, the exemption screen opens, and its answer is logged a second after it returns.
        TDAnalytics.records.clear()
        ScreenNodes.click("Allow")
        val request = shadowOf(cleaner).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.action)
        shadowOf(cleaner).receiveResult(request.intent, Activity.RESULT_OK, null)
        repeat(2) { ScreenNodes.idle() }
        assertEquals(listOf("permission_battery_request", "permission_battery_result"), TDAnalytics.records.map { it.name }.filter { it.startsWith("permission_battery") })
        assertEquals(0, CleanCache.cache.size)
    }
}
