/*
 * Bridges AppLovin MAX full-screen ad events to an AppLovinAdLoader. Load events resume the
 * suspended fetch with AdLoadSuccess or AdLoadFailure. Display events pass true or false to the
 * loader's showCallback. kind 0 casts the ad object as MaxInterstitialAd and any other kind casts
 * it as MaxAppOpenAd; apart from that cast, both branches of every method do the same work. Click,
 * close, load and load-failure events also forward to the request listener's optional callbacks,
 * with whole seconds elapsed since startTime.
 */
package app.applovin

import ads2.AdLoadFailure
import ads2.AdLoadSuccess
import ads2.AdLoader2
import app.compat.ime.RevenueListenerPair
import app.startup.ConsentCallbackWrapper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.CancellableContinuation

// 公用 AppLovin MaxAdListener：MaxInterstitialAd / MaxAppOpenAd（MaxNativeAd 走 MaxNativeAdListener）共享。
class AppLovinAdListener(
    val kind: Int,
    val startTime: Long,
    val continuation: CancellableContinuation<Any?>,
    val adObject: Any?,
    val adState: AdLoader2,
) : MaxAdListener {
    /**
     * Elapsed time is truncated to whole seconds, so a click 2.9 s after startTime reports 2.
     * startTime is taken when fetchAd starts the load.
     */
    override fun onAdClicked(maxAd: MaxAd) {
        when (kind) {
            0 -> {
                val loader = adState as AppLovinAdLoader
                val callback = loader.request.listener.onClicked
                if (callback != null) {
                    val netName = maxAd.networkName
                    callback.invoke(
                        loader,
                        netName,
                        ((System.currentTimeMillis() - startTime) / 1000).toInt(),
                    )
                }
            }
            else -> {
                val loader = adState as AppLovinAdLoader
                val callback = loader.request.listener.onClicked
                if (callback != null) {
                    val netName2 = maxAd.networkName
                    callback.invoke(
                        loader,
                        netName2,
                        ((System.currentTimeMillis() - startTime) / 1000).toInt(),
                    )
                }
            }
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        when (kind) {
            0 -> {
                val appLovinAdLoader = adState as AppLovinAdLoader
                // The display error code and message are stored on the loader, in priority and
                // sourceName, before the pending show is resolved as false.
                appLovinAdLoader.priority = error.code
                appLovinAdLoader.sourceName = error.message
                // The cast allows null: if no show has set showCallback, the failure is only
                // recorded.
                val callback = appLovinAdLoader.showCallback as ConsentCallbackWrapper?
                callback?.invoke(false)
            }
            else -> {
                val appLovinAdLoader2 = adState as AppLovinAdLoader
                appLovinAdLoader2.priority = error.code
                appLovinAdLoader2.sourceName = error.message
                val callback = appLovinAdLoader2.showCallback as ConsentCallbackWrapper?
                callback?.invoke(false)
            }
        }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        when (kind) {
            0 -> {
                // Passes true to the callback that showFullscreen stored before calling showAd.
                val callback = (adState as AppLovinAdLoader).showCallback as ConsentCallbackWrapper?
                callback?.invoke(true)
            }
            else -> {
                val callback = (adState as AppLovinAdLoader).showCallback as ConsentCallbackWrapper?
                callback?.invoke(true)
            }
        }
    }

    override fun onAdHidden(maxAd: MaxAd) {
        when (kind) {
            0 -> {
                val loader = adState as AppLovinAdLoader
                // The loader's adContainer action, if any, runs before the close callback is
                // invoked.
                loader.adContainer?.invoke()
                val callback = loader.request.listener.onClosed
                if (callback != null) {
                    val netName = maxAd.networkName
                    callback.invoke(
                        loader,
                        netName,
                        ((System.currentTimeMillis() - startTime) / 1000).toInt(),
                    )
                }
            }
            else -> {
                val loader = adState as AppLovinAdLoader
                loader.adContainer?.invoke()
                val callback = loader.request.listener.onClosed
                if (callback != null) {
                    val netName2 = maxAd.networkName
                    callback.invoke(
                        loader,
                        netName2,
                        ((System.currentTimeMillis() - startTime) / 1000).toInt(),
                    )
                }
            }
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        when (kind) {
            0 -> {
                val loader = adState as AppLovinAdLoader
                // Load errors go to priorityCopy, while display errors go to priority.
                loader.priorityCopy = error.code
                val callback = loader.request.listener.onLoadFailed
                if (callback != null) {
                    callback.invoke(
                        loader,
                        error.message,
                        ((System.currentTimeMillis() - startTime) / 1000).toInt(),
                    )
                }
                // A failure is delivered as a successful Result holding AdLoadFailure, whose
                // exception message is the ad unit id. resumeWith throws if the continuation was
                // already resumed, and this catch absorbs that case.
                try {
                    val failure = AdLoadFailure(RuntimeException(adUnitId))
                    continuation.resumeWith(Result.success(failure))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val loader = adState as AppLovinAdLoader
                loader.priorityCopy = error.code
                val callback = loader.request.listener.onLoadFailed
                if (callback != null) {
                    callback.invoke(
                        loader,
                        error.message,
                        ((System.currentTimeMillis() - startTime) / 1000).toInt(),
                    )
                }
                try {
                    val cause = RuntimeException(adUnitId)
                    continuation.resumeWith(Result.success(AdLoadFailure(cause)))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        when (kind) {
            0 -> {
                val revenue = maxAd.revenue
                val loader = adState as AppLovinAdLoader
                // Revenue and network name are stored on the loader before onLoaded runs, so that
                // callback can already read them.
                loader.priceValue = revenue
                loader.sourceLabel = maxAd.networkName
                val callback = loader.request.listener.onLoaded
                if (callback != null) {
                    val netName = maxAd.networkName
                    callback.invoke(
                        loader,
                        netName,
                        ((System.currentTimeMillis() - startTime) / 1000).toInt(),
                    )
                }
                val netName2 = maxAd.networkName
                // The revenue listener is built from the network name and this loader, so later
                // paid events can be tied back to this load.
                val pair = RevenueListenerPair(netName2, loader)
                // adObject must be the MaxInterstitialAd this listener was attached to. If it were
                // null, the !! on the next line would throw.
                val target = adObject as MaxInterstitialAd?
                target!!.setRevenueListener(pair)
                // Resuming with AdLoadSuccess wrapping the ad object returns it as fetchAd's
                // result.
                continuation.resumeWith(Result.success(AdLoadSuccess(target)))
            }
            else -> {
                val revenue2 = maxAd.revenue
                val loader = adState as AppLovinAdLoader
                loader.priceValue = revenue2
                loader.sourceLabel = maxAd.networkName
                val callback = loader.request.listener.onLoaded
                if (callback != null) {
                    val netName2 = maxAd.networkName
                    callback.invoke(
                        loader,
                        netName2,
                        ((System.currentTimeMillis() - startTime) / 1000).toInt(),
                    )
                }
                val netName3 = maxAd.networkName
                val pair2 = RevenueListenerPair(netName3, loader)
                // For any kind other than 0, the same stored object is cast as MaxAppOpenAd.
                val target2 = adObject as MaxAppOpenAd?
                target2!!.setRevenueListener(pair2)
                continuation.resumeWith(Result.success(AdLoadSuccess(target2)))
            }
        }
    }
}
