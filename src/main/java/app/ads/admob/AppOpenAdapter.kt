package app.ads.admob

import ads2.AdContext
import ads2.AdLoadContext
import ads2.AdLoader2
import ads2.ShowCoroutine
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads and shows AdMob app open ads; each method returns o() of a new A5.g_2 bound to the
 * caller's continuation.
 */
class AppOpenAdapter(adConfig: AdContext) : AdLoader2(adConfig) {
    override fun fetchAd(context: Context, config: AdContext, callback: AdLoadContext): Any {
        // The application context is passed, so the pending load keeps no activity reference.
        val appContext = context.applicationContext
        val adRequest = AdRequest.Builder().build()
        val adId = config.adId.value

        return A5.g_2(1, app.util3.AppUtils.interceptContinuation(callback)).apply {
            p()

            val startTimeMillis = System.currentTimeMillis()
            AppOpenAd.load(appContext, adId, adRequest, AppOpenLoadCallback(this@AppOpenAdapter, startTimeMillis, this))
            // Called right after load() returns, so the elapsed time is normally 0 seconds.
            request.listener.onLoadStarted?.invoke(
                this@AppOpenAdapter,
                "",
                ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt()
            )
        }.o()
    }

    override fun showFullscreen(ad: Any, activity: Activity, callback: ShowCoroutine): Any {
        val appOpenAd = ad as AppOpenAd

        return A5.g_2(1, app.util3.AppUtils.interceptContinuation(callback)).apply {

            p()
            val startTimeMillis = System.currentTimeMillis()
            // Set before show() so no show or dismiss event is missed; 1 selects the app open
            // branch.
            appOpenAd.fullScreenContentCallback = FullScreenCallback(
                1, startTimeMillis, this, appOpenAd, this@AppOpenAdapter
            )
            try {
                appOpenAd.show(activity)
            } catch (exception: Exception) {
                exception.printStackTrace()
                if (v()) {
                    resumeWith(Result.success(false))
                }
            }
        }.o()
    }
}
