// Stand-in for Firebase Cloud Messaging's RemoteMessage (a push from the FCM server, which is not
// rebuilt): the members the app reads.
package com.google.firebase.messaging

class RemoteMessage(
    val priority: Int = PRIORITY_NORMAL,
    val originalPriority: Int = priority,
    val from: String? = null,
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null,
) {
    /** A message's notification payload (the app reads none of its fields). */
    class Notification

    companion object {
        const val PRIORITY_UNKNOWN = 0
        const val PRIORITY_HIGH = 1
        const val PRIORITY_NORMAL = 2
    }
}
