package ads2

import androidx.activity.ComponentActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads [ad] for [place] and shows it full screen in [host], unless the load was cancelled or the
 * host destroyed meanwhile; [onResult] then gets 1 when the ad was shown and 0 when it was not.
 */
suspend fun loadingDialogCoroutine(
    destroyed: AtomicBoolean,
    host: ComponentActivity,
    ad: AdEntity,
    cancelled: AtomicBoolean,
    place: String,
    onResult: (Int) -> Unit,
) {
    ad.tag = place
    ad.loadAd(host)
    if (cancelled.get() || destroyed.get()) return
    onResult(if (ad.displayAd(host)) 1 else 0)
}
