package app.background.monitor

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.notify.PushType
import com.norroro.clean.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The resident (ongoing) notification as NotifyManager posts it. */
@RunWith(RobolectricTestRunner::class)
class NotifyManagerTest {

    @Test
    fun residentNotificationIsPostedWithTheAppLayout() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        NotifyManager.showResidentNotification()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(NotifyManager.residentNotifyId)
        assertNotNull(notification)
        assertEquals("resident", notification.channelId)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // Without a server config the full layout is shown: disk and junk rows, network speed.
        assertEquals(R.layout.notification_clean_small, notification.contentView.layoutId)
        assertEquals(R.layout.notification_clean_speed, notification.bigContentView.layoutId)
    }

    @Test
    fun normalPushShowsTheLeastRecentTipOncePerCooldown() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // In the background with the screen on, the first tip of PushType takes push slot 2.
        NotifyManager.showNormalNotification("Home")
        val push = shadowOf(manager).getNotification(2)
        assertNotNull(push)
        assertEquals("push", push.channelId)
        assertEquals(R.layout.layout_push_view, push.contentView.layoutId)
        assertEquals(R.layout.layout_push_big_view, push.bigContentView.layoutId)
        assertTrue(
            NotifyManager.getLastShowTime(PushType.entries.first().javaClass) > 0
        )

        // Within the cooldown (3 h without a server value) no second tip is posted.
        NotifyManager.showNormalNotification("Home")
        assertNull(shadowOf(manager).getNotification(3))
    }
}
