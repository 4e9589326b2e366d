/*
 * Loads AdMob native ads through a suspending fetchAd and renders a loaded ad into a parent view
 * group. fetchAd builds an SDK AdLoader with two listeners that share a Ref holder and the
 * continuation: NativeAdLoadedListener resumes on success and NativeAdListener on failure.
 * renderBanner picks a layout by style and binds its children into a NativeAdViewHolder. It then
 * fills the text and icon views, registers them with the NativeAdView and adds the root to the
 * parent. If a required child is missing, binding throws NullPointerException naming it.
 */
package app.ads.admob

import ads2.AdCallback
import ads2.AdContext
import ads2.AdLoader2
import app.util3.AppUtils
import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.jvm.internal.Ref

class NativeAdapter(adConfig: AdContext) : AdLoader2(adConfig) {

    /**
     * Returns whatever a listener resumes with: AdLoadSuccess wrapping the NativeAd, or
     * AdLoadFailure.
     */
    override suspend fun fetchAd(context: Context, config: AdContext): Any? {
        val appContext = context.applicationContext
        val adRequest = AdRequest.Builder().build()
        val adId = config.adId.unitName

        return suspendCancellableCoroutine<Any?> { cont -> cont.apply {


            // Ref.ObjectRef gives both listeners one mutable slot. The loaded listener writes the
            // ad into it, and the ad listener reads it when reporting clicks.
            val adHolder1 = Ref.ObjectRef<NativeAd?>()

            val startTimeMillis = System.currentTimeMillis()

            // Both listeners get the same start time, continuation and holder, so the load,
            // failure and click reports all count seconds from one moment.
            val glAdLoader = AdLoader.Builder(appContext, adId).forNativeAd(
                NativeAdLoadedListener(startTimeMillis, this, adHolder1, this@NativeAdapter)
            ).withAdListener(
                NativeAdListener(startTimeMillis, this, adHolder1, this@NativeAdapter)
            ).build()

            // loadAd returns before any result, and the coroutine stays suspended until one of the
            // listeners resumes it.
            glAdLoader.loadAd(adRequest)

            // Integer division makes this elapsed value usually 0, because it is measured just
            // after loadAd returns.
            request.listener.onLoadStarted?.invoke(this@NativeAdapter, "", ((System.currentTimeMillis() - startTimeMillis)/1000).toInt())
        } }
    }

    /**
     * Returns true once the view is added. A failed cast or binding throws instead of returning
     * false.
     */
    override fun renderBanner(ad: Any?, parent: ViewGroup, style: AdCallback): Boolean {
        val nativeAd = ad as NativeAd

        // Banner binds its own layout inline, while Interstitial and Dialog share the layout bound
        // by inflateHolder.
        val nativeAdLayout = when (style) {
            AdCallback.Banner -> run {
                // Binds the banner layout; throws if a required child view is missing
                val view = LayoutInflater.from(parent.context).inflate(2131427446, parent, false)
                // id always holds the child being looked up. When a lookup returns null, the
                // nested checks fall through to the throw, which reports that id. If every view
                // but the title is found, id holds the last value assigned when the error is
                // built.
                var id = 2131230765
                val actionView = AppUtils.findChildViewById(2131230765, view) as TextView?
                if (actionView != null) {
                    id = 2131230793
                    // The CardView is only checked for presence and is not kept in the holder.
                    if ((AppUtils.findChildViewById(2131230793, view) as CardView?) != null) {
                        id = 2131230789
                        val adTagView = AppUtils.findChildViewById(2131230789, view) as TextView?
                        if (adTagView != null) {
                            // The inflated root must itself be a NativeAdView, or this cast throws
                            // ClassCastException instead of the missing view error.
                            val root = view as NativeAdView
                            id = 2131230894
                            val contentView = AppUtils.findChildViewById(2131230894, view) as TextView?
                            if (contentView != null) {
                                id = 2131230966
                                val iconView = AppUtils.findChildViewById(2131230966, view) as ImageView?
                                if (iconView != null) {
                                    id = 2131231367
                                    val titleView = AppUtils.findChildViewById(2131231367, view) as TextView?
                                    if (titleView != null) {
                                        return@run NativeAdViewHolder(
                                            root = root,
                                            adView = root,
                                            icon = iconView,
                                            title = titleView,
                                            content = contentView,
                                            action = actionView,
                                            adTag = adTagView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after some lookup returned null. getResourceName turns the stored
                // id into a readable name for the message.
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
            }
            AdCallback.Interstitial -> inflateHolder(parent)
            AdCallback.Dialog -> inflateHolder(parent)
        }

        val icon = nativeAdLayout.icon
        // A null icon asset passes null to setImageDrawable, leaving the icon view without an
        // image.
        icon.setImageDrawable(nativeAd.icon?.drawable)

        // A missing headline, body or call to action becomes an empty string, so the text views
        // never receive null.
        val headline = nativeAd.headline ?: ""
        val title = nativeAdLayout.title
        title.text = headline

        val body = nativeAd.body ?: ""
        val content = nativeAdLayout.content
        content.text = body

        // The layouts have no media view, so the media content is not attached
        nativeAd.mediaContent

        val callToAction = nativeAd.callToAction ?: ""
        val action = nativeAdLayout.action
        action.text = callToAction

        val nativeAdView = nativeAdLayout.adView
        // Registering the asset views with the NativeAdView ties them to the ad. setNativeAd is
        // called last, after every asset view is assigned.
        nativeAdView.iconView = icon
        nativeAdView.headlineView = title
        nativeAdView.bodyView = content
        // media is null in both holders, so no media view is registered.
        nativeAdView.mediaView = nativeAdLayout.media
        nativeAdView.callToActionView = action
        nativeAdView.setNativeAd(nativeAd)

        // The root is added without clearing parent, so each call adds one more ad view.
        parent.addView(nativeAdLayout.root)
        return true
    }
    /**
     * A static helper lets the Interstitial and Dialog branches share one binding routine.
     */
    companion object {
        // Binds the larger native layout; throws if a required child view is missing
        @JvmStatic
        fun inflateHolder(parent: ViewGroup): NativeAdViewHolder {
            // Uses the same binding chain as the Banner branch, but inflates a different layout
            // and returns the holder directly.
            val view = LayoutInflater.from(parent.context).inflate(2131427447, parent, false)
            // id tracks the lookup in progress, so the throw below names the first child that came
            // back null.
            var id = 2131230765
            val actionView = AppUtils.findChildViewById(2131230765, view) as TextView?
            if (actionView != null) {
                id = 2131230793
                if ((AppUtils.findChildViewById(2131230793, view) as CardView?) != null) {
                    id = 2131230789
                    val adTagView = AppUtils.findChildViewById(2131230789, view) as TextView?
                    if (adTagView != null) {
                        // Throws ClassCastException if the inflated root is not a NativeAdView.
                        val root = view as NativeAdView
                        id = 2131230894
                        val contentView = AppUtils.findChildViewById(2131230894, view) as TextView?
                        if (contentView != null) {
                            id = 2131230966
                            val iconView = AppUtils.findChildViewById(2131230966, view) as ImageView?
                            if (iconView != null) {
                                id = 2131231367
                                val titleView = AppUtils.findChildViewById(2131231367, view) as TextView?
                                if (titleView != null) {
                                    return NativeAdViewHolder(
                                        root = root,
                                        adView = root,
                                        icon = iconView,
                                        title = titleView,
                                        content = contentView,
                                        action = actionView,
                                        adTag = adTagView
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup failed. getResourceName turns the stored id into a
            // readable resource name.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }
    }
}
