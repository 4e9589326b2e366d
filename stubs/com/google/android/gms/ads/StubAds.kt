// Plain stand-in for the Google Mobile Ads SDK (AdMob): no network; loads report a loaded ad on the
// main thread and show calls the shown and dismissed callbacks at once. Called members only.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

internal object StubAds {
    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
