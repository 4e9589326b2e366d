// Stand-in for Firebase Cloud Messaging's service (not served; the FCM server is not rebuilt): a
// start with action "com.google.android.c2dm.intent.RECEIVE" hands a RemoteMessage built from the
// intent's extras to onMessageReceived ("google.priority" / "google.original_priority": "high" or
// "normal", "from", the other extras are the data).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (intent?.action == "com.google.android.c2dm.intent.RECEIVE" && extras != null) {
            fun priority(key: String) = when (extras.getString(key)) {
                "high" -> RemoteMessage.PRIORITY_HIGH
                "normal" -> RemoteMessage.PRIORITY_NORMAL
                else -> RemoteMessage.PRIORITY_UNKNOWN
            }
            val data = extras.keySet().filter { !it.startsWith("google.") && it != "from" }
                .associateWith { extras.get(it).toString() }
            val priority = priority("google.priority")
            val original = priority("google.original_priority").takeIf { it != RemoteMessage.PRIORITY_UNKNOWN } ?: priority
            onMessageReceived(RemoteMessage(priority, original, extras.getString("from"), data))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
