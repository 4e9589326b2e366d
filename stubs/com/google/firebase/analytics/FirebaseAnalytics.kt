// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served at the
// versions tried): events and user properties are kept in memory and written to the log, nothing
// is sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase

class FirebaseAnalytics private constructor() {
    /** Logged events, in order: name and a copy of the parameters. */
    val events: MutableList<Pair<String, Bundle>> = java.util.Collections.synchronizedList(ArrayList())
    val userProperties: MutableMap<String, String?> = java.util.concurrent.ConcurrentHashMap()

    fun logEvent(name: String, params: Bundle?) {
        val copy = Bundle(params ?: Bundle())
        events.add(name to copy)
        Log.i("Analytics", "Firebase event $name $copy")
    }

    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
        Log.i("Analytics", "Firebase user property $name=$value")
    }

    companion object {
        internal val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}

val Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics.instance
