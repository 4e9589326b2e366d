/*
 * Checks how the messaging service reacts to message priority and what the registration worker
 * leaves behind. Both tests grant the notification permission and clear NotifyManager's last push
 * time before anything can post, since that static is shared across tests in the process.
 */
package com.norroro.clean.service

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.background.monitor.NotifyManager
import cn.thinkingdata.analytics.TDAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.norroro.clean.worker.FcmWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** FCM messages delivered to the app's messaging service, and the registration worker. */
@RunWith(RobolectricTestRunner::class)
class FcmTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Kept for both tests. The shadow records every notification posted through the service.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun onlyAHighPriorityMessagePostsTheResidentNotificationAndATip() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NotifyManager.lastPushElapsed = -1L
        // create() runs the service's onCreate. onMessageReceived is then called directly on the
        // instance, not through message delivery.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        // A normal-priority message must post nothing and add no fcm_receive record.
        service.onMessageReceived(RemoteMessage(RemoteMessage.PRIORITY_NORMAL))
        assertTrue(notifications.allNotifications.isEmpty())
        assertFalse(TDAnalytics.records.any { it.name == "fcm_receive" })

        service.onMessageReceived(RemoteMessage(RemoteMessage.PRIORITY_HIGH))
        assertTrue(TDAnalytics.records.any { it.name == "fcm_receive" })
        // A high-priority message posts two things: the resident notification under its fixed id,
        // and a tip on the push channel.
        assertNotNull(notifications.getNotification(NotifyManager.residentNotifyId))
        assertTrue(notifications.allNotifications.any { it.channelId == "push" })
    }

    @Test
    fun workerRecordsTheFcmRegistrationAndPostsATip() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NotifyManager.lastPushElapsed = -1L
        // The cast exposes doWork. runBlocking runs it to completion on the test thread.
        val worker = TestListenableWorkerBuilder.from(app, FcmWorker::class.java).build() as FcmWorker
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        // The worker stores 1 under report_process_fcm_enable in the fa_cfg preferences file. The
        // 0 here is only the default returned when the key is missing.
        assertEquals(1, app.getSharedPreferences("fa_cfg", 0).getInt("report_process_fcm_enable", 0))
        assertTrue(notifications.allNotifications.any { it.channelId == "push" })
    }
}
