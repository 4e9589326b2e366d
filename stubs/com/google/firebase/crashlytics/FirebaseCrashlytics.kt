// Stand-in for Firebase Crashlytics. The real firebase-crashlytics 19.3.0 is served, but it needs a
// configured FirebaseApp (google-services values and the component registrars that library
// manifests declare, which are not merged) and sends reports to Google. Here each recorded
// exception is kept in memory and written to the log; nothing is sent.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    val recorded: MutableList<Throwable> = java.util.Collections.synchronizedList(ArrayList())

    fun recordException(throwable: Throwable) {
        recorded.add(throwable)
        Log.w("Crashlytics", "non-fatal", throwable)
    }

    companion object {
        internal val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

val Firebase.crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()
