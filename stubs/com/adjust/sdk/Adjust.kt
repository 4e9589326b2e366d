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

    /**
     * The Adjust device id. Adjust's servers issue it on the first session; this stand-in makes one
     * random id per process and hands it to the listener on the main thread, as the SDK does once
     * its first session is answered.
     */
    @JvmStatic
    val adid: String by lazy { java.util.UUID.randomUUID().toString().replace("-", "") }

    @JvmStatic
    fun getAdid(listener: OnAdidReadListener) {
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            record("adid $adid")
            listener.onAdidRead(adid)
        }
    }

    @JvmStatic
    fun setPushToken(token: String, context: Context) {
        pushToken = token
        record("push_token $token")
    }
}
