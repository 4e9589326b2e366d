/*
 * Turns AppLovin native ad load events into the result of the loader's suspended fetch. A
 * successful load resumes with AdLoadSuccess holding the MaxAd; a failed load resumes with
 * AdLoadFailure whose exception message is the ad unit id. Click, load and failure events also
 * call the request listener's optional callbacks, with whole seconds elapsed since startTime. A
 * successful load also stores revenue and network name on the loader and sets a revenue listener.
 */
package app.applovin

import app.compat.ime.RevenueListenerPair
import ads2.AdLoadFailure
import ads2.AdLoadSuccess
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import kotlinx.coroutines.CancellableContinuation

class AppLovinNativeAdListener(
    val state: AppLovinNativeAdLoader,
    val startTime: Long,
    val continuation: CancellableContinuation<Any?>,
) : MaxNativeAdListener() {
    override fun onNativeAdClicked(maxAd: MaxAd) {
        super.onNativeAdClicked(maxAd)
        val callback = state.request.listener.onClicked
        if (callback != null) {
            val netName = maxAd.networkName
            callback.invoke(
                state,
                netName,
                ((System.currentTimeMillis() - startTime) / 1000).toInt(),
            )
        }
    }

    /**
     * Expiry only defers to the base class; nothing is reported and the continuation is left
     * untouched.
     */
    override fun onNativeAdExpired(maxAd: MaxAd) {
        super.onNativeAdExpired(maxAd)
    }

    override fun onNativeAdLoadFailed(s: String, maxError: MaxError) {
        super.onNativeAdLoadFailed(s, maxError)
        // The error code is kept in priorityCopy before onLoadFailed runs.
        state.priorityCopy = maxError.code
        val callback = state.request.listener.onLoadFailed
        if (callback != null) {
            val err = maxError.message
            callback.invoke(
                state,
                err,
                ((System.currentTimeMillis() - startTime) / 1000).toInt(),
            )
        }
        val adLoadFailure = AdLoadFailure(RuntimeException(s))
        continuation.resumeWith(Result.success(adLoadFailure))
    }

    override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        super.onNativeAdLoaded(maxNativeAdView, maxAd)
        val netName = maxAd.networkName
        val memo = state
        // Network name and revenue are stored before onLoaded runs, so that callback can read
        // them.
        memo.sourceLabel = netName
        memo.priceValue = maxAd.revenue
        val callback = memo.request.listener.onLoaded
        if (callback != null) {
            val netName2 = maxAd.networkName
            callback.invoke(
                memo,
                netName2,
                ((System.currentTimeMillis() - startTime) / 1000).toInt(),
            )
        }
        val netName3 = maxAd.networkName
        val revenuePair = RevenueListenerPair(netName3, memo)
        // The revenue listener goes on the loader's mNativeAdLoader, not on the MaxAd.
        memo.mNativeAdLoader.setRevenueListener(revenuePair)
        val adLoadSuccess = AdLoadSuccess(maxAd)
        continuation.resumeWith(Result.success(adLoadSuccess))
    }
}
