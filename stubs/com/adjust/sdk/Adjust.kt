// Stand-in for the Adjust attribution SDK (com.adjust.sdk). The real SDK is served, but once
// started it sends sessions and events to Adjust's servers, which no run may reach. This one keeps
// the lifecycle calls, events and push token in memory and writes them to the log; nothing is sent.
package com.adjust.sdk

import android.content.Context
import android.util.Log

object Adjust {
    /** Every call in order: "resume", "pause", "event <token> <params>", "push_token <token>". */
    @JvmStatic
    val records: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    @Volatile
    @JvmStatic
    var pushToken: String? = null
        private set

    private fun record(entry: String) {
        records.add(entry)
        Log.i("Analytics", "Adjust $entry")
    }

    @JvmStatic
    fun onResume() = record("resume")

    @JvmStatic
    fun onPause() = record("pause")

    @JvmStatic
    fun trackEvent(event: AdjustEvent) = record("event ${event.eventToken} ${event.callbackParameters}")

    @JvmStatic
    fun setPushToken(token: String, context: Context) {
        pushToken = token
        record("push_token $token")
    }
}
