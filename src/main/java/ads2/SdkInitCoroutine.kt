/*
 * Starts AppLovin SDK initialization with "max" as the mediation provider and suspends the caller
 * until the init listener resumes it.
 */
package ads2

import app.analytics2.AnalyticsUtils
import app.startup.LaunchEventParams
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun sdkInitCoroutine(application: CleanApplication) {
    AnalyticsUtils.analyticsInstance.trackEvent("MAX_request", LaunchEventParams(6)::invoke)
    // Wall-clock start time, handed to the listener so the result event can be reported against
    // it.
    val start = System.currentTimeMillis()
    val context = application
    val builder = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", context).apply {
        mediationProvider = "max"
    }
    val sdk = AppLovinSdk.getInstance(context)
    // The configuration returned on resume is discarded. If the listener never fires, this call
    // stays suspended until it is cancelled.
    suspendCancellableCoroutine<AppLovinSdkConfiguration?> { continuation ->
        sdk.initialize(builder.build(), SdkInitListener(continuation, sdk, start))
    }

}
