/*
 * Completion callback for SDK initialization. It reports a result event, stores a preference flag
 * and resumes the waiting coroutine.
 */
package ads2

import app.analytics2.AnalyticsUtils
import app.startup.AdEventParams
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SdkInitListener (
    val continuation: CancellableContinuation<AppLovinSdkConfiguration?>,
    val sdk: AppLovinSdk,
    val startTime: Long
) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        "初始化: $configuration"

        AnalyticsUtils.analyticsInstance.trackEvent("MAX_request_result", AdEventParams(sdk, startTime, 1))
        val editor = CleanApplication.prefs.edit()
        editor.putBoolean("hasAgreePermission", true)
        editor.apply()
        // Resuming last means the analytics event and the preference write are both issued before
        // the suspended initializer continues.
        continuation.resume(configuration)
    }
}
