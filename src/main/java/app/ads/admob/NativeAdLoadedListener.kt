/*
 * Receives a loaded native ad and stores it in the holder shared with NativeAdListener. It then
 * reports the load, tags the ad and adapter with the mediation adapter name, and resumes fetchAd's
 * continuation with AdLoadSuccess.
 */
package app.ads.admob

import ads2.AdLoadSuccess
import kotlinx.coroutines.CancellableContinuation
import app.util.AppUtils
import app.work.PaidEventHolder
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

class NativeAdLoadedListener(
    private val startTimeMillis: Long,
    private val continuation: CancellableContinuation<Any?>,
    private val adHolder: Ref.ObjectRef<NativeAd?>,
    private val adapter: NativeAdapter,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // Stored first so any later click report in NativeAdListener can read this ad's response
        // info.
        adHolder.element = ad
        adapter.request.listener.onLoaded?.invoke(
            adapter,
            AppUtils.getMediationAdapterName(ad.responseInfo),
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        )
        ad.onPaidEventListener = PaidEventHolder(AppUtils.getMediationAdapterName(ad.responseInfo), adapter)

        adapter.sourceLabel = AppUtils.getMediationAdapterName(ad.responseInfo)

        // Resuming last ensures the paid listener and sourceLabel are set before fetchAd returns
        // the ad.
        continuation.resumeWith(Result.success(AdLoadSuccess(ad)))
    }
}
