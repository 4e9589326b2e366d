/*
 * Receives the SDK's interstitial load result and resumes the continuation suspended in
 * InterstitialAdapter.fetchAd. Both paths report to the request listener before resuming. Failure
 * is delivered as an AdLoadFailure value inside a success Result, and success as AdLoadSuccess
 * wrapping the ad.
 */
package app.ads.admob

import ads2.AdLoadFailure
import ads2.AdLoadSuccess
import kotlinx.coroutines.CancellableContinuation
import app.util.AppUtils
import app.work.PaidEventHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    private val adapter: InterstitialAdapter,
    private val startTimeMillis: Long,
    private val continuation: CancellableContinuation<Any?>
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        adapter.priorityCopy = error.code
        // Elapsed time counts whole seconds from the moment fetchAd started the load, so 1999 ms
        // gives 1.
        adapter.request.listener.onLoadFailed?.invoke(
            adapter,
            error.message,
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        )
        continuation.resumeWith(Result.success(AdLoadFailure(RuntimeException(error.message))))
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        super.onAdLoaded(ad)

        // The mediation adapter name is computed once and reused for sourceLabel, the loaded
        // report and the paid event holder.
        val adapterSourceName = AppUtils.getMediationAdapterName(ad.responseInfo)
        adapter.sourceLabel = adapterSourceName
        adapter.request.listener.onLoaded?.invoke(
            adapter,
            adapterSourceName,
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        )

        // The paid listener is set before resuming, so it is in place by the time the caller can
        // show the ad.
        ad.onPaidEventListener = PaidEventHolder(adapterSourceName, adapter)
        continuation.resumeWith(Result.success(AdLoadSuccess(ad)))
    }
}
