/*
 * Loads one AppLovin MAX native ad and draws it. fetchAd creates the loader, starts the load and
 * suspends until the listener resumes the continuation; renderBanner draws through that same
 * loader, so it needs a fetchAd first.
 */
package app.applovin

import ads2.AdCallback
import ads2.AdContext
import ads2.AdLoader2
import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads one AppLovin MAX native ad; AppLovinNativeAdListener resumes the load with the MaxAd.
 */
class AppLovinNativeAdLoader(adContext: AdContext) : AdLoader2(adContext) {
    lateinit var mNativeAdLoader: MaxNativeAdLoader

    override suspend fun fetchAd(context: Context, adContext: AdContext): Any? {
        return suspendCancellableCoroutine { continuation ->
            val startTime = System.currentTimeMillis()
            mNativeAdLoader = MaxNativeAdLoader(adContext.adId.unitName, context.applicationContext)
            mNativeAdLoader.setNativeAdListener(AppLovinNativeAdListener(this, startTime, continuation))
            mNativeAdLoader.loadAd()
            // Reports the start with an empty network name and the whole seconds since startTime,
            // counted after loadAd returns.
            request.listener.onLoadStarted?.invoke(this, "", ((System.currentTimeMillis() - startTime) / 1000).toInt())
        }
    }

    override fun renderBanner(ad: Any?, container: ViewGroup, adCallback: AdCallback): Boolean {
        val adView = MaxNativeAdView(container.context)
        // When rendering fails, the container is left unchanged and false is returned.
        if (!mNativeAdLoader.render(adView, ad as MaxAd)) return false
        container.addView(adView)
        return true
    }
}
