/*
 * Receives the SDK's result for an app open load and resumes the continuation suspended in
 * AppOpenAdapter.fetchAd. Each path first records data on the adapter and reports to the request
 * listener, and only then resumes. A failure comes back as an AdLoadFailure value, not a thrown
 * exception.
 */
package app.ads.admob

import ads2.AdLoadFailure
import ads2.AdLoadSuccess
import kotlinx.coroutines.CancellableContinuation
import app.util.AppUtils
import app.work.PaidEventHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(
    private val adapter: AppOpenAdapter,
    private val startTimeMillis: Long,
    private val continuation: CancellableContinuation<Any?>,
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        adapter.priorityCopy = error.code
        // Elapsed seconds are whole numbers, so 2500 ms gives 2.
        adapter.request.listener.onLoadFailed?.invoke(
            adapter,
            error.message,
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        )
        // Resuming with a success Result that carries AdLoadFailure lets fetchAd return normally,
        // so the caller must check the result type.
        continuation.resumeWith(Result.success(AdLoadFailure(RuntimeException(error.message))))
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)

        val adapterSourceName = AppUtils.getMediationAdapterName(ad.responseInfo)
        // The mediation adapter name is kept as sourceLabel on the adapter for later use.
        adapter.sourceLabel = adapterSourceName
        adapter.request.listener.onLoaded?.invoke(
            adapter,
            AppUtils.getMediationAdapterName(ad.responseInfo),
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        )

        // The paid event listener is attached before resuming, so revenue events fired once the ad
        // is shown reach PaidEventHolder with the source name.
        ad.onPaidEventListener =
            PaidEventHolder(AppUtils.getMediationAdapterName(ad.responseInfo), adapter)
        continuation.resumeWith(Result.success(AdLoadSuccess(ad)))
    }
}
