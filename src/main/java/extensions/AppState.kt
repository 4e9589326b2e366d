package extensions

import android.app.Application
import app.background.monitor.NotifyManager

/**
 * Re-posts the resident notification, so its numbers follow a power or alarm event.
 */
fun Application.refreshState() {
    NotifyManager.showResidentNotification()
}
