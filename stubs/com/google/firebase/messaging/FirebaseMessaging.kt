// Stand-in for Firebase Cloud Messaging's client (not served; the FCM server is not rebuilt): the
// registration token is made on this device once and kept in the app's preferences.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.norroro.clean.CleanApplication
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    val token: Task<String>
        get() {
            val prefs = context.getSharedPreferences("fcm_stand_in", 0)
            val token = prefs.getString("token", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("token", it).apply()
            }
            return Task(token)
        }

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseMessaging(CleanApplication.application)
    }
}
