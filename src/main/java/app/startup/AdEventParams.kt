/*
 * Fills an analytics Bundle for one of two startup events, chosen by type: 0 describes the splash
 * ad outcome from an AdLoader2, and any other value describes SDK initialisation from an
 * AppLovinSdk. Both branches also record the whole seconds elapsed since startTime.
 */
package app.startup

import android.os.Bundle
import ads2.AdLoader2
import com.applovin.sdk.AppLovinSdk
import com.norroro.clean.SplashActivity

/**
 * extra must match type, because each branch casts it: an AdLoader2 or null for 0, and an
 * AppLovinSdk for every other value.
 */
class AdEventParams(
    private val extra: Any?,
    private val startTime: Long,
    private val type: Int
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        when (type) {
            0 -> {
                // Matching ignores case, so the "OpenStartHot" placement set by HotStartObserver
                // yields hot_start and every other placement yields cold_start.
                val functionType =
                    if (SplashActivity.openAdPlacement.contains(
                            "hot",
                            true
                        )
                    ) {
                        "hot_start"
                    } else {
                        "cold_start"
                    }
                bundle.putString("function_type", functionType)
                val loader = extra as AdLoader2?
                bundle.putString("result_type", if (loader == null) "no_ad" else "have_ad")
                // A loader that exists but holds no loaded ad reports have_ad together with
                // page_close.
                bundle.putString(
                    "type",
                    if (loader != null && loader.loadedAd != null) "ad_show" else "page_close"
                )
                // Integer division truncates, so 3,900 ms elapsed gives 3.
                bundle.putInt(
                    "time_value",
                    ((System.currentTimeMillis() - startTime) / 1000).toInt()
                )
            }

            else -> {
                // Until the hasAgreePermission flag is saved as true, the launch counts as a first
                // open.
                val fromPlacement =
                    if (AppHelper.prefs.getBoolean(
                            "hasAgreePermission",
                            false
                        )
                    ) {
                        "no_first_open"
                    } else {
                        "firstopen"
                    }
                bundle.putString("from", fromPlacement)
                val sdk = extra as AppLovinSdk
                bundle.putString("result_type", if (sdk.isInitialized) "pass" else "fail")
                bundle.putInt(
                    "time_value",
                    ((System.currentTimeMillis() - startTime) / 1000).toInt()
                )
            }
        }
    }
}
