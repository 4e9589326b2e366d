package app.ads.admob

import ads2.AdLoadSuccess
import app.util.AppUtils
import app.work.DispatchHolder
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

class NativeAdLoadedListener(
    private val startTimeMillis: Long,
    private val continuation: A5.g_2,
    private val adHolder: Ref.ObjectRef<NativeAd?>,
    private val adapter: NativeAdapter,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // Stored first so NativeAdListener click reports can read this ad's responseInfo.
        adHolder.element = ad
        adapter.request.listener.onLoaded?.invoke(
            adapter,
            AppUtils.getMediationAdapterName(ad.responseInfo),
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        )
        // The paid-event listener is attached before the caller resumes.
        ad.onPaidEventListener = DispatchHolder(AppUtils.getMediationAdapterName(ad.responseInfo), adapter)

        adapter.sourceLabel = AppUtils.getMediationAdapterName(ad.responseInfo)

        // Success is reported only here; failures arrive through NativeAdListener.
        continuation.resumeWith(Result.success(AdLoadSuccess(ad)))
    }
}
