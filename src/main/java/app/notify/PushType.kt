package app.notify

/**
 * The tips a normal push picks from: NotifyManager.showNormalNotification shows the one shown
 * least recently.
 */
object PushType {
    val entries: List<NotificationContentProvider> = listOf(BackToClean, JunkDetectedTip, LostNotificationsTip)
}
