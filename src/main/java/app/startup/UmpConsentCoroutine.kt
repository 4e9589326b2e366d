/*
 * Waits until the activity is at least CREATED, stores the current time in shownAtMillis and
 * requests UMP consent. A false result sets adShowState to "abnormal" and logs sdk_request_result;
 * UmpEventLogger reads these same two static fields.
 */
package app.startup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.analytics2.AnalyticsUtils
import com.norroro.clean.SplashActivity

public suspend fun UmpConsentCoroutine(preferenceManager: SplashActivity) {
    preferenceManager.lifecycle.withStateAtLeast(Lifecycle.State.CREATED) { }
    // This is the starting point of the elapsed time that UmpEventLogger reports.
    SplashActivity.shownAtMillis = System.currentTimeMillis()
    var consentResult = preferenceManager.requestUmpConsent()
    "ump result: $consentResult"
    if (!consentResult) {
        SplashActivity.adShowState = "abnormal"
        AnalyticsUtils.trackEvent("sdk_request_result") { LaunchEventParams(2)(it) }
    }
}
