package app.ui

import ads.AdHolder
import ads.ShowAdTask
import android.net.ConnectivityManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsUtils
import com.norroro.clean.CleanApplication
import home.AdFailDetail
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import screens.AdFailParams

abstract class LayoutUtils {

    /**
     * No-op by default; subclasses override only when they react to activation.
     */
    open fun setActive(active: Boolean) {}

    abstract fun execute()

    abstract fun setEnabled(enabled: Boolean)

    abstract fun reset()

    companion object {
        @JvmStatic
        fun reportAdShowFail(type: String?, ad: AdHolder?) {
            // The key is chosen by whether the type matches "open". Every other type, and null,
            // reads the interstitial request time.
            val key = if (type != null && type.equals("open", true)) "lastRequestOpenTime" else "lastRequestInterTime"
            val now = System.currentTimeMillis()
            // If no request time is stored, the default is the current time, so the reported gap
            // is about 0 seconds. The gap is in whole seconds, truncated.
            val seconds = ((now - CleanApplication.preferences().getLong(key, System.currentTimeMillis())) / 1000).toInt()
            // Without an ad, only type and elapsed seconds are logged. With one, the ad itself is
            // attached too.
            if (ad == null) {
                AnalyticsUtils.trackEvent("ad_show_fail", callback = AdFailParams(type, seconds))
            } else {
                AnalyticsUtils.trackEvent("ad_show_fail", callback = AdFailDetail(seconds, type, ad))
            }
        }

        @JvmStatic
        fun checkNetworkAndShowAd(adResponse: AdHolder?, activity: ComponentActivity, traffic: String?, onShown: (Boolean) -> Unit) {
            // These flags and the reference are handed to ShowAdTask, which shares them while the
            // ad is shown.
            val adRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val isShown = AtomicBoolean(false)
            val isDone = AtomicBoolean(false)
            if (adResponse == null) {
                val manager = CleanApplication.context().getSystemService("connectivity") as ConnectivityManager
                val activeNetwork = manager.activeNetwork
                if (activeNetwork != null) {
                    val capabilities = manager.getNetworkCapabilities(activeNetwork)
                    // Only a missing ad on a connected device (wifi, cellular or ethernet) counts as a failure.
                    if (capabilities != null && (capabilities.hasTransport(1) ||
                            capabilities.hasTransport(0) || capabilities.hasTransport(3))
                    ) {
                        reportAdShowFail(traffic, null)
                    }
                }
                // A missing ad reports false at once, whether or not a failure event was logged.
                onShown(false)
            } else {
                // With an ad, onResult is not called here; ShowAdTask delivers the result later
                // from a coroutine.
                activity.lifecycleScope.launch(
                    block = ShowAdTask(null, traffic, isDone, isShown, adRef, activity, adResponse, onShown)
                )
            }
        }
    }
}
