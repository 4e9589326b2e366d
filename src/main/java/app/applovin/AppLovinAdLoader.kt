/*
 * Loads and shows AppLovin MAX full-screen ads as suspending calls: an interstitial for kind 0, an
 * app-open ad otherwise. fetchAd creates the ad, attaches an AppLovinAdListener that resumes the
 * coroutine with the load result, starts the load and reports onLoadStarted. showFullscreen stores
 * a ConsentCallbackWrapper in showCallback, which the listener's display events receive, and then
 * shows the ad. Its argument must be the bare ad object of the type matching kind, not the
 * AdLoadSuccess wrapper.
 */
package app.applovin

import android.app.Activity
import android.content.Context
import ads2.AdContext
import ads2.AdLoader2
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import app.startup.ConsentCallbackWrapper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// kind=0: MaxInterstitialAd / 1: MaxAppOpenAd。
class AppLovinAdLoader(adContext: AdContext, val kind: Int) : AdLoader2(adContext) {
    /**
     * Replaced at the start of each show, so it holds only the latest show. AppLovinAdListener
     * reads it for its display callbacks.
     */
    var showCallback: Function1<*, *>? = null

    override suspend fun fetchAd(context: Context, adContext: AdContext): Any? {
        when (kind) {
            0 -> {
                return suspendCancellableCoroutine { continuation ->
                    val startTime = System.currentTimeMillis()
                    val maxInterstitialAd = MaxInterstitialAd(adContext.adId.unitName, context)
                    maxInterstitialAd.setListener(
                        AppLovinAdListener(
                            0,
                            startTime,
                            continuation,
                            maxInterstitialAd,
                            this@AppLovinAdLoader
                        )
                    )
                    maxInterstitialAd.loadAd()
                    // onLoadStarted fires after loadAd is called, with an empty network name
                    // because none is known yet.
                    val callback = this@AppLovinAdLoader.request.listener.onLoadStarted
                    callback?.invoke(
                        this@AppLovinAdLoader,
                        "",
                        ((System.currentTimeMillis() - startTime) / 1000).toInt()
                    )
                }
            }
            else -> {
                return suspendCancellableCoroutine { continuation2 ->
                    val applicationContext = context.applicationContext
                    val startTime2 = System.currentTimeMillis()
                    val maxAppOpenAd = MaxAppOpenAd(adContext.adId.unitName, applicationContext)
                    maxAppOpenAd.setListener(
                        AppLovinAdListener(
                            1,
                            startTime2,
                            continuation2,
                            maxAppOpenAd,
                            this@AppLovinAdLoader
                        )
                    )
                    maxAppOpenAd.loadAd()
                    val callback = this@AppLovinAdLoader.request.listener.onLoadStarted
                    callback?.invoke(
                        this@AppLovinAdLoader,
                        "",
                        ((System.currentTimeMillis() - startTime2) / 1000).toInt()
                    )
                }
            }
        }
    }

    override suspend fun showFullscreen(o: Any?, activity: Activity): Boolean {
        when (kind) {
            0 -> {
                return suspendCancellableCoroutine { continuation ->
                    val target = o as MaxInterstitialAd
                    try {
                        // showCallback is assigned before showAd, so display callbacks that fire
                        // during or after that call find it.
                        showCallback =
                            ConsentCallbackWrapper(continuation, 1)
                        // The interstitial is shown with the loader's tag as the placement and
                        // with the given activity. The app-open show below passes only the tag.
                        target.showAd(tag, activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If showAd throws, the show resolves as false, unless the coroutine was
                        // already resumed or cancelled.
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    }
                }
            }
            else -> {
                return suspendCancellableCoroutine { continuation2 ->
                    val target2 = o as MaxAppOpenAd
                    try {
                        showCallback =
                            ConsentCallbackWrapper(continuation2, 2)
                        target2.showAd(tag)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        if (continuation2.isActive) {
                            continuation2.resume(false)
                        }
                    }
                }
            }
        }
    }
}
