/*
 * Loads an AdMob interstitial and shows it through suspending calls. fetchAd suspends until
 * InterstitialLoadCallback resumes it with AdLoadSuccess wrapping the ad or with AdLoadFailure.
 * showFullscreen suspends until a FullScreenCallback with type 0 reports the ad as shown (true) or
 * as failed (false). A show() exception also yields false, provided nothing has resumed the
 * coroutine yet.
 */
package app.ads.admob

import ads2.AdContext
import ads2.AdLoader2
import android.app.Activity
import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Loads and shows AdMob interstitials; each method suspends until the SDK's callback resumes it.
 */
class InterstitialAdapter(adConfig: AdContext) : AdLoader2(adConfig) {

    override suspend fun fetchAd(context: Context, config: AdContext): Any? {
        val appContext = context.applicationContext
        val adRequest = AdRequest.Builder().build()
        val adId = config.adId.unitName

        return suspendCancellableCoroutine<Any?> { cont -> cont.apply {


            val startTimeMillis = System.currentTimeMillis()
            // load() returns at once. The callback gets this continuation and resumes it once the
            // SDK delivers a result.
            InterstitialAd.load(
                appContext,
                adId,
                adRequest,
                InterstitialLoadCallback(this@InterstitialAdapter, startTimeMillis, this)
            )
            // Integer division gives whole seconds, and this early it is usually 0.
            request.listener.onLoadStarted?.invoke(
                this@InterstitialAdapter,
                "",
                ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
            )
        } }
    }

    override suspend fun showFullscreen(ad: Any?, activity: Activity): Boolean {
        // The cast throws before suspending if ad is not an InterstitialAd.
        val interstitialAd = ad as InterstitialAd

        return suspendCancellableCoroutine<Boolean> { cont -> cont.apply {

            val startTimeMillis = System.currentTimeMillis()

            // Type 0 selects the interstitial branches of FullScreenCallback. The callback is
            // attached before show() so the show events can resume this continuation.
            interstitialAd.fullScreenContentCallback = FullScreenCallback(
                0, startTimeMillis , this, ad, this@InterstitialAdapter
            )
            try {
                interstitialAd.show(activity)
            } catch (exception: Exception) {
                exception.printStackTrace()
                // The guard avoids resuming twice if the callback already resumed or the caller
                // was cancelled.
                if (isActive) {
                    resumeWith(Result.success(false))
                }
            }
        } }
    }

}
