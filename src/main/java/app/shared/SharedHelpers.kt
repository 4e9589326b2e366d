package app.shared

import android.app.PendingIntent
import android.content.Context
import app.background.monitor.NotifyManager
import app.notify.NotificationItem
import app.notify.PushType

object SharedHelpers {
    /**
     * The tap of a push tip: opens the tip's screen through the splash screen, with the tip's key
     * as clickNotifyName and [from] as clickNotifyFrom. Tips outside PushType are special pushes.
     */
    fun buildPendingIntent(notificationItem: NotificationItem?, context: Context, requestCode: Int, from: String?): PendingIntent {
        return NotifyManager.buildPendingIntent(
            context,
            requestCode,
            from ?: "",
            notificationItem?.getIntent(context),
            notificationItem?.id ?: "",
            specialPush = notificationItem != null && notificationItem !in PushType.entries,
            clickDismiss = notificationItem?.isDismissible ?: false
        )
    }
}
