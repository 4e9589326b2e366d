/*
 * Loads an AdMob app open ad and shows it, turning each SDK callback into the end of a suspending
 * call. fetchAd starts the load and leaves its coroutine suspended until AppOpenLoadCallback
 * resumes it with AdLoadSuccess or AdLoadFailure. showFullscreen passes its continuation to a
 * FullScreenCallback created with type 1. That callback resumes it with true once the ad shows, or
 * with false if showing fails.
 */
package app.ads.admob

import ads2.AdContext
import ads2.AdLoader2
import android.app.Activity
import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads and shows AdMob app open ads; each method suspends until the SDK's callback resumes it.
 */
class AppOpenAdapter(adConfig: AdContext) : AdLoader2(adConfig) {
    override suspend fun fetchAd(context: Context, config: AdContext): Any? {
        val appContext = context.applicationContext
        val adRequest = AdRequest.Builder().build()
        val adId = config.adId.unitName

        return suspendCancellableCoroutine<Any?> { cont -> cont.apply {

            val startTimeMillis = System.currentTimeMillis()
            // The load callback holds this continuation and resumes it later, so the coroutine
            // stays suspended after load() returns.
            AppOpenAd.load(appContext, adId, adRequest, AppOpenLoadCallback(this@AppOpenAdapter, startTimeMillis, this))
            // Elapsed time is whole seconds by integer division. Measured right after load()
            // returns, it is usually 0.
            request.listener.onLoadStarted?.invoke(
                this@AppOpenAdapter,
                "",
                ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
            )
        } }
    }

    override suspend fun showFullscreen(ad: Any?, activity: Activity): Boolean {
        // The cast throws before suspending if ad is not an AppOpenAd.
        val appOpenAd = ad as AppOpenAd

        return suspendCancellableCoroutine<Boolean> { cont -> cont.apply {

            val startTimeMillis = System.currentTimeMillis()
            // Type 1 sends FullScreenCallback into its app open branches. The callback is set
            // before show() so the showed or failed event can resume this continuation.
            appOpenAd.fullScreenContentCallback = FullScreenCallback(
                1, startTimeMillis, this, appOpenAd, this@AppOpenAdapter
            )
            try {
                appOpenAd.show(activity)
            } catch (exception: Exception) {
                exception.printStackTrace()
                // The isActive check skips a second resume if the callback already resumed or the
                // caller was cancelled, since resuming twice throws.
                if (isActive) {
                    resumeWith(Result.success(false))
                }
            }
        } }
    }
}
