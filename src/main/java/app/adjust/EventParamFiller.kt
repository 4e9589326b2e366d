/*
 * Fills analytics parameters, or one ad request, chosen by an integer kind and a source string.
 * The invoke argument must be a Bundle, except for kind 14, which expects an AdRequest2; any other
 * object makes the cast throw ClassCastException.
 */
package app.adjust

import android.os.Build
import android.os.Bundle
import ads2.AdRequest2
import ads.AdTypes
import com.norroro.clean.CleanApplication
import app.ui.compose.getMaxRetries
import app.ui.compose.getMaxSessions
import app.ui.compose.getMinVersion
import java.util.Locale

class EventParamFiller(
    val source: String?,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        val b = source
        when (kind) {
            0 -> {
                val bundle = o as Bundle
                // Kinds 0 to 2 share this rule: with appStartCnt at 1 or less the value is
                // firstopen; otherwise a non-null source other than user gives other, and a null
                // or user source gives no_first_open. Example: count 3 and source null give
                // no_first_open.
                bundle.putString("from",
                if (CleanApplication.prefs.getInt("appStartCnt", 0) > 1) {
                    if (b != null && !b.equals("user")) "other" else "no_first_open"
                } else "firstopen")
            }
            1 -> {
                val bundle = o as Bundle
                bundle.putString("from",
                if (CleanApplication.prefs.getInt("appStartCnt", 0) > 1) {
                    if (b != null && !b.equals("user")) "other" else "no_first_open"
                } else "firstopen")
                // Kinds 1 and 2 add pass or fail so the two outcomes can be told apart.
                bundle.putString("result_type", "pass")
            }
            2 -> {
                val bundle = o as Bundle
                bundle.putString("from",
                if (CleanApplication.prefs.getInt("appStartCnt", 0) > 1) {
                    if (b != null && !b.equals("user")) "other" else "no_first_open"
                } else "firstopen")
                bundle.putString("result_type", "fail")
            }
            3 -> {
                val bundle = o as Bundle
                bundle.putString("from", b)
                // With getMinVersion 2, show_times is added only for the two unlock sources; with
                // 3 it is always added; with any other value only from is set.
                if (getMinVersion() == 2) {
                    if (b == "24_Screen_unlock" || b == "Screen_unlock") {
                        bundle.putInt("show_times",
                        if (Build.MANUFACTURER.lowercase(Locale.ROOT).contains("samsung", false))
                            getMaxSessions()
                        else getMaxRetries())
                    }
                } else if (getMinVersion() == 3) {
                    bundle.putInt("show_times",
                    if (Build.MANUFACTURER.lowercase(Locale.ROOT).contains("samsung", false))
                        getMaxSessions()
                    else getMaxRetries())
                }
            }
            4 -> {
                val bundle = o as Bundle
                bundle.putString("function_type", "apks")
                bundle.putString("click_type", b)
            }
            5 -> {
                val bundle = o as Bundle
                bundle.putString("apply_source", b)
                // Kinds 5 and 7 write identical keys, as do 6, 8, 11 and 12.
                bundle.putString("permission_state", "manual")
            }
            6 -> {
                (o as Bundle).putString("apply_source", b)
            }
            7 -> {
                val bundle = o as Bundle
                bundle.putString("apply_source", b)
                bundle.putString("permission_state", "manual")
            }
            8 -> {
                (o as Bundle).putString("apply_source", b)
            }
            9 -> {
                val bundle = o as Bundle
                bundle.putString("apply_source", b)
                bundle.putString("permission_state", "auto")
            }
            10 -> {
                (o as Bundle).putString("function_type", b)
            }
            11 -> {
                (o as Bundle).putString("apply_source", b)
            }
            12 -> {
                (o as Bundle).putString("apply_source", b)
            }
            13 -> {
                val bundle = o as Bundle
                bundle.putString("from", b)
                bundle.putString("reason", "timeout")
            }
            14 -> {
                val request = o as AdRequest2
                // A null source leaves placements empty rather than holding a null.
                request.placements = listOfNotNull(b)
                request.adType = AdTypes.interstitial
                request.fallbackNames = listOf("inter", "ad_inter")
            }
            else -> {
                val bundle = o as Bundle
                // Any kind below 0 or above 14 lands here.
                if (b != null) bundle.putString("from", b)
                bundle.putString("result_type", "not_cache")
                bundle.putString("function_type", "native")
                val currentTimeMillis = System.currentTimeMillis()
                // A missing timestamp defaults to now, giving zero; otherwise the elapsed
                // milliseconds become whole seconds, so 90,500 ms gives 90.
                val lastRequestTime = CleanApplication.prefs.getLong("lastRequestNativeTime",
                    System.currentTimeMillis())
                bundle.putInt("show_times", ((currentTimeMillis - lastRequestTime) / 1000).toInt())
            }
        }
    }
}
