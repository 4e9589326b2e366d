/*
 * Holds the child views of an inflated native ad layout so renderBanner can bind ad assets to
 * them. Both builders pass the same NativeAdView as root and adView and leave media null.
 */
package app.ads.admob

import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

data class NativeAdViewHolder(
    val root: NativeAdView,
    val adView: NativeAdView,
    val icon: ImageView,
    val title: TextView,
    val content: TextView,
    val action: TextView,
    val adTag: TextView,
    val media: MediaView? = null
)
