/*
 * Bridges AdMob full screen events for interstitial and app open ads back to their adapters and to
 * the coroutine suspended in showFullscreen. Each event branches on adType and casts the adapter
 * and ad to the matching types. The showed event resumes the continuation with true and a show
 * failure resumes it with false. Both resumes are guarded by isActive, so only the first one takes
 * effect. Click and dismiss events only report to the listener and never resume, so they can
 * arrive after showFullscreen has returned.
 */
package app.ads.admob

import ads2.AdLoader2
import app.util.AppUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CancellableContinuation

/**
 * Shared full screen callback; [adType] 0 is an interstitial ad, any other value an app open ad.
 */
class FullScreenCallback(
    private val adType: Int,
    private val startTimeMillis: Long,
    private val continuation: CancellableContinuation<Boolean>,
    private val ad: Any,
    private val adapter: AdLoader2
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        when(adType){
            0->{
                super.onAdClicked()
                // The casts assume adType matches the adapter and ad passed in. A mismatch throws
                // ClassCastException inside the SDK callback.
                val a = adapter as InterstitialAdapter
                a.request.listener.onClicked?.invoke(
                    a,
                    AppUtils.getMediationAdapterName((ad as InterstitialAd).responseInfo),
                    ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
                )
            }
            else->{
                super.onAdClicked()
                val a = adapter as AppOpenAdapter
                a.request.listener.onClicked?.invoke(
                    a,
                    AppUtils.getMediationAdapterName((ad as AppOpenAd).responseInfo),
                    ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
                )
                // Only the app open branch invokes adSettings after a click.
                a.adSettings?.invoke()
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when(adType){
            0->{
                super.onAdDismissedFullScreenContent()
                val a = adapter as InterstitialAdapter
                // adContainer runs before onClosed is reported. The close report passes the fixed
                // label "admob" instead of the mediation adapter name.
                a.adContainer?.invoke()
                a.request.listener.onClosed?.invoke(
                    a,
                    "admob",
                    ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
                )
            }
            else->{
                super.onAdDismissedFullScreenContent()
                val a = adapter as AppOpenAdapter
                a.adContainer?.invoke()
                a.request.listener.onClosed?.invoke(
                    a,
                    "admob",
                    ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
                )
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when(adType){
            0->{
                super.onAdFailedToShowFullScreenContent(error)
                val a = adapter as InterstitialAdapter
                // The error code and message are stored on the adapter as priority and sourceName
                // before the caller is resumed with false.
                a.priority = error.code
                a.sourceName = error.message
                // isActive is false if the coroutine was cancelled or showFullscreen's catch block
                // already resumed it.
                if(continuation.isActive) {
                    continuation.resumeWith(Result.success(false))
                }
            }
            else->{
                super.onAdFailedToShowFullScreenContent(error)
                val a = adapter as AppOpenAdapter
                a.priority = error.code
                a.sourceName = error.message
                if(continuation.isActive) {
                    continuation.resumeWith(Result.success(false))
                }
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when(adType){
            0->{
                super.onAdShowedFullScreenContent()
                // A true result means the SDK reported the ad as shown. Dismissal is reported
                // later through onAdDismissedFullScreenContent.
                if(continuation.isActive) {
                    continuation.resumeWith(Result.success(true))
                }
            }
            else->{
                super.onAdShowedFullScreenContent()
                if(continuation.isActive) {
                    continuation.resumeWith(Result.success(true))
                }
            }
        }
    }
}
