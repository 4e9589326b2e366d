/*
 * Handles the general events of a native ad load started by NativeAdapter.fetchAd. It shares
 * adHolder with NativeAdLoadedListener, which fills it on success, so click reports can read the
 * loaded ad's response info. A load failure resumes the shared continuation with AdLoadFailure.
 * Click and close events only notify the adapter.
 */
package app.ads.admob

import ads2.AdLoadFailure
import kotlinx.coroutines.CancellableContinuation
import app.util.AppUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

class NativeAdListener(
    private val startTimeMillis: Long,
    private val continuation: CancellableContinuation<Any?>,
    private val adHolder: Ref.ObjectRef<NativeAd?>,
    private val adapter: NativeAdapter,
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()

        adapter.request.listener.onClicked?.invoke(
            adapter,
            AppUtils.getMediationAdapterName(adHolder.element?.responseInfo),
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        )

        adapter.adSettings?.invoke()
    }

    override fun onAdClosed() {
        super.onAdClosed()

        // A close only invokes adContainer; no listener event is reported here.
        adapter.adContainer?.invoke()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)

        adapter.priorityCopy = error.code
        adapter.request.listener.onLoadFailed?.invoke(
            adapter,
            error.message,
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
        )

        // This is the failure path for the same continuation that NativeAdLoadedListener resumes
        // on success.
        continuation.resumeWith(Result.success(AdLoadFailure(RuntimeException(error.message))))
    }
}
