/*
 * Starts the foreground service, the job service, the worker and the alarm receiver, and checks
 * that each leaves the resident notification posted. A notification's texts are read by applying
 * its RemoteViews to a throwaway FrameLayout and walking the views that result. The server config
 * is swapped only inside try/finally, because ConfigManager.config is a static that later tests
 * read.
 */
package com.norroro.clean.service

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.adjust.ConfigManager
import app.background.monitor.NotifyManager
import app.bean.GlobalBean
import com.norroro.clean.R
import com.norroro.clean.receiver.AlarmReceiver
import com.norroro.clean.worker.PureJobService2
import com.norroro.clean.worker.PureWorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

/** The resident notification, the services that keep it in the foreground, and the scheduled work. */
@RunWith(RobolectricTestRunner::class)
class ResidentServicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Inflates the RemoteViews into a new FrameLayout so the texts can be read from real views.
     */
    private fun texts(views: RemoteViews): List<String> = texts(views.apply(app, FrameLayout(app)))

    /**
     * Depth-first: a ViewGroup contributes its children's texts in order, and a TextView
     * contributes its own text.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    @Test
    fun cleanServiceKeepsTheResidentNotificationWithTheDiskFiguresInTheForeground() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Registers a data partition of 100 blocks with 25 free and 25 available. That leaves 75
        // of 100 blocks in use, which is the 75% the loop below waits for.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25)
        // startCommand(0, 1) delivers onStartCommand with no flags and start id 1. The service
        // must then call startForeground with the resident id.
        val service = Robolectric.buildService(CleanService::class.java, Intent()).create().startCommand(0, 1).get()
        assertEquals(NotifyManager.residentNotifyId, shadowOf(service).lastForegroundNotificationId)

        // The stats ticker reads the disk after its first 6-second interval; the service re-posts the notification.
        var shown = emptyList<String>()
        // Polls at most 200 times. Each pass moves the looper 100 ms and sleeps 50 ms of real
        // time, so up to 20 s of device time in all, and the loop leaves as soon as 75% shows.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the ticker measures by the device clock
            // Keeps the previous texts whenever the notification is missing, so the failure
            // message shows the last content seen.
            shown = notifications.getNotification(NotifyManager.residentNotifyId)?.contentView?.let(::texts) ?: shown
            if ("75%" in shown) break
            Thread.sleep(50)
        }
        assertTrue("disk 75% used in $shown", "75%" in shown)
    }

    @Test
    fun workerJobAndAlarmPostTheResidentNotificationAndRearm() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // startWork returns a future, and get() blocks until the worker has finished.
        val result = TestListenableWorkerBuilder.from(app, PureWorkManager::class.java).build().startWork().get()
        assertEquals(ListenableWorker.Result.success(), result)
        assertNotNull(notifications.getNotification(NotifyManager.residentNotifyId))

        val job = Robolectric.buildService(PureJobService2::class.java).create().get()
        // onStartJob is called with no parameters. The job must go foreground with the resident
        // notification and start CleanService tagged from=job.
        job.onStartJob(null)
        assertEquals(NotifyManager.residentNotifyId, shadowOf(job).lastForegroundNotificationId)
        // Drains the queue of started services until it returns null, since other starts may come
        // before the one from the job.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }
            .any { it.component?.className == CleanService::class.java.name && it.getStringExtra("from") == "job" })

        // The alarm action reaches AlarmReceiver, which must schedule a further alarm that points
        // back at AlarmReceiver.
        app.sendBroadcast(Intent("com.pureclean.ai.cleaner.action.Alarm").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull(alarm)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm!!.operation).savedIntent.component?.className)
    }

    @Test
    fun serverFixedNoticeType1PicksTheSimpleResidentLayout() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Only fixedNoticeType is set, to 1. The check compares the content view's layout id with
        // the simple resident layout.
        ConfigManager.config = GlobalBean(
            null, null, null, null, null, null, null, null, null, null,
            fixedNoticeType = 1, normalNoticeType = null, moreNoticeType = null, moreNoticeTime = null,
            samMoreNoticeTime = null, forceConfig = null,
        )
        try {
            NotifyManager.showResidentNotification()
            val shown = notifications.getNotification(NotifyManager.residentNotifyId)
            assertEquals(R.layout.notification_resident_simple, shown.contentView.layoutId)
        } finally {
            ConfigManager.config = null
        }
    }
}
