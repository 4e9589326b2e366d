/*
 * Declares an abstract control contract and a companion of static helpers for Compose and ads.
 * checkNetworkAndShowAd is the entry point for ads. With no ad loaded, it reports a failure
 * through reportAdShowFail, but only when the device is connected, and then answers false. With an
 * ad, it hands the ad, the traffic label, the callback and fresh shared flags to ShowAdTask.
 * reportAdShowFail reads the last request time from CleanApplication.prefs to compute the elapsed
 * seconds it reports.
 */
package app.ui

import ads.AdHolder
import ads.ShowAdTask
import android.net.ConnectivityManager
import androidx.activity.ComponentActivity
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsUtils
import com.norroro.clean.CleanApplication
import home.AdFailDetail
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import screens.AdFailParams

abstract class LayoutUtils {

    /**
     * Open with an empty body, so subclasses override it only if they react to activation.
     */
    open fun setActive(active: Boolean) {}

    abstract fun execute()

    abstract fun setEnabled(enabled: Boolean)

    abstract fun reset()

    companion object {
        // Runs block in a child scope of the caller (an activity's or a service's flow
        // collection) for as long as it suspends.
        @JvmStatic
        suspend fun <T> runTaskSuspending(context: Context, block: suspend CoroutineScope.() -> T): Nothing {
            // The context parameter is not used.
            coroutineScope { block() }
            // If block finishes normally, this exception is thrown, so a caller never resumes
            // normally and leaves only through cancellation or an exception.
            throw IllegalStateException("runTaskSuspending returned")
        }

        /**
         * The round option button: the icon on a 47 dp circle, blue while selected; a tap on the
         * icon calls onClick.
         */
        @JvmStatic
        @Composable
        fun ToggleButtonRow(onClick: () -> Unit, selected: Boolean, icon: Painter) {
                val base = Modifier
                val boxModifier = base.size(47.dp).background(
                    if (selected) Color(4282611192L) else Color(4293390847L),
                    RoundedCornerShape(35)
                )
                Box(boxModifier) {
                val iconModifier = base.size(25.dp)
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    icon,
                    null,
                    iconModifier.clickable(interactionSource, null, onClick = onClick).align(Alignment.Center)
                )
                }
        }

        // The key is the open-ad timestamp only when type equals "open", ignoring case; null and
        // every other type use the interstitial key. Seconds are truncated by integer division. A
        // request stored 12,700 ms ago gives 12. A missing preference defaults to now and gives 0.
        @JvmStatic
        fun reportAdShowFail(type: String?, ad: AdHolder?) {
            val key = if (type != null && type.equals("open", true)) "lastRequestOpenTime" else "lastRequestInterTime"
            val now = System.currentTimeMillis()
            val seconds = ((now - CleanApplication.prefs.getLong(key, System.currentTimeMillis())) / 1000).toInt()
            // Without an ad the event carries AdFailParams, and with one it carries AdFailDetail
            // built from the same seconds and type.
            if (ad == null) {
                AnalyticsUtils.trackEvent("ad_show_fail", callback = AdFailParams(type, seconds))
            } else {
                AnalyticsUtils.trackEvent("ad_show_fail", callback = AdFailDetail(seconds, type, ad))
            }
        }

        @JvmStatic
        fun checkNetworkAndShowAd(adResponse: AdHolder?, activity: ComponentActivity, traffic: String?, onShown: (Boolean) -> Unit) {
            // adRef and the two atomic flags start empty and false, and are shared with
            // ShowAdTask.
            val adRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val isShown = AtomicBoolean(false)
            val isDone = AtomicBoolean(false)
            if (adResponse == null) {
                val manager = CleanApplication.application.getSystemService("connectivity") as ConnectivityManager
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
                // Reached whether or not a failure was reported, so the caller always gets false
                // when no ad is loaded.
                onShown(false)
            } else {
                // Launched in the activity's lifecycleScope, so the task is cancelled when the
                // activity is destroyed. onShown is not called here and is left to ShowAdTask.
                activity.lifecycleScope.launch(
                    block = ShowAdTask(null, traffic, isDone, isShown, adRef, activity, adResponse, onShown)
                )
            }
        }
    }
}
