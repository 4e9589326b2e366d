/*
 * Wraps a Cleanup ad request as a no-argument function: invoke takes the ad from the "inter"
 * placement of AdEventHandler.instance and passes it to LayoutUtils.checkNetworkAndShowAd with a
 * SettingsEventAction on the shared listener state, using id 12 for kind 0 and 13 for any other
 * kind.
 */
package app.clean.check

import androidx.compose.runtime.MutableState
import app.ads.AdEventHandler
import app.clean.task.SettingsEventAction
import app.ui.LayoutUtils
import com.norroro.clean.ui.base.BaseActivity

class CleanupAdAction(@JvmField val activity: BaseActivity,
    @JvmField val listener: MutableState<*>,
    @JvmField val kind: Int) : Function0<Unit> {
    // Shows the interstitial ad; the callback id depends on the kind.
    override fun invoke() { when (kind) { 0 -> LayoutUtils.checkNetworkAndShowAd(AdEventHandler.instance.getPlacement(activity, "inter").getAd(), activity, "Cleanup", SettingsEventAction(listener, 12)); else -> LayoutUtils.checkNetworkAndShowAd(AdEventHandler.instance.getPlacement(activity, "inter").getAd(), activity, "Cleanup", SettingsEventAction(listener, 13)) } }
}
