package app.state

import app.notify.ResidentNotificationFactory
import kotlinx.coroutines.flow.StateFlow

/** The process-wide state the resident notification is drawn from. */
typealias ResidentState = StateFlow<ResidentNotificationFactory>
