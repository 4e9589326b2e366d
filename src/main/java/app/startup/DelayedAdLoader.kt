/*
 * Waits five seconds, then requests ads for the splash activity, using a configurator that resets
 * the request status to DEFAULT.
 */
package app.startup

import app.ads.AdEventHandler
import com.norroro.clean.SplashActivity
import kotlinx.coroutines.delay

class DelayedAdLoader(
    private val activity: SplashActivity
) {
    suspend fun load() {
        delay(5_000.toLong())
        val params = LaunchEventParams(0)
        AdEventHandler.instance.loadAds(activity, params)
    }
}
