/*
 * Keeps one process-wide ConsentManager that wraps the UMP consent information. It is created
 * lazily with double-checked locking and is always built from the application context, so callers
 * may pass any Context.
 */
package app.ads.admob

import android.content.Context
import app.common.LambdaGroup
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {
    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    companion object {
        // Volatile, so a manager published inside the lock is seen by threads that take the
        // unlocked fast path in get.
        @Volatile
        var instance: ConsentManager? = null
        // Used here only as the monitor for synchronized in get.
        val lock = LambdaGroup(
            14
        )

        /** The one manager; made on first use, under the lock. */
        @JvmStatic
        fun get(context: Context): ConsentManager =
            instance ?: synchronized(lock) { instance ?: ConsentManager(context.applicationContext).also { instance = it } }
    }
}
