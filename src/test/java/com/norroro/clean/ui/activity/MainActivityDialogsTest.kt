/*
 * Tests two home-screen prompts on one MainActivity: the notification-cleaner dialog picked at
 * cold start, and the battery dialog raised through MainActivity.showBatteryDialog. For each, the
 * test clicks the button, takes the settings launch from nextStartedActivityForResult and feeds a
 * result back with receiveResult. It then checks the activity started or the analytics record
 * written. Prefs are written before the activity is built, because the prompt is chosen during
 * setup.
 */
package com.norroro.clean.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import cn.thinkingdata.analytics.TDAnalytics
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.ScreenNodes.click
import com.norroro.clean.ui.activity.ScreenNodes.idle
import com.norroro.clean.ui.activity.notify.CleanerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home screen: the cold-start notification-cleaner dialog and the battery dialog act on the settings' result. */
@RunWith(RobolectricTestRunner::class)
class MainActivityDialogsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before MainActivity is built in each test of this class.
     */
    @Before
    fun device() = ScreenNodes.device()

    @Test
    fun grantedListenerOpensTheCleanerAndBatteryResultIsLogged() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A later cold start: the notification prompt and the widget pin are used up, so the cleaner dialog is picked.
        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).putInt("requestNotifyCnt", 5)
            .putInt("requestWidgetCnt", 3).apply()
        // setup() runs create, start and resume; the cold-start prompt is chosen during these.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The dialog's showing is confirmed by its analytics record before its button is clicked.
        assertTrue(TDAnalytics.records.any { it.name == "permission_noticeclean_show" })
        // Clicking Later is followed by a for-result start of the notification-listener settings.
        click("Later")
        val listener = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, listener.intent.action)
        // This package is written into enabled_notification_listeners before the result arrives,
        // so the check after the result sees access granted.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/x")
        shadowOf(activity).receiveResult(listener.intent, Activity.RESULT_OK, null)
        // Idled twice so work posted while handling the result also runs.
        idle(); idle()
        // Drains every started activity until null, so the check does not depend on launch order.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), CleanerActivity::class.java.name in started)

        // Setting the companion state directly opens the battery dialog without the cold-start
        // choice.
        MainActivity.showBatteryDialog.value = true
        idle()
        click("No, thanks")
        val battery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.action)
        // A cancelled result must still produce the permission_battery_result record.
        shadowOf(activity).receiveResult(battery.intent, Activity.RESULT_CANCELED, null)
        idle(); idle()
        assertTrue(TDAnalytics.records.any { it.name == "permission_battery_result" })
    }
}
