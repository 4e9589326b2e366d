package app.permission

import com.norroro.clean.ui.base.BaseActivity

/**
 * The notification permission was granted while the settings screen was open: the app comes back
 * in front of it, as the usage-access poller does.
 */
internal fun notificationGrantedAction(activity: BaseActivity) {
    StoragePermissions.launchAppAndBringToFront(activity, activity.javaClass.name)
}

/** Notification access (the listener) was granted on the settings screen: the app comes back in front. */
internal fun notificationListenerGrantedAction(activity: BaseActivity) {
    StoragePermissions.launchAppAndBringToFront(activity, activity.javaClass.name)
}
