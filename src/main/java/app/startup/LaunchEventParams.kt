package app.startup

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import ads2.AdRequest2
import app.ads2.AdRequest2Status
import app.bean.ConfigAd
import app.global.GlobalBeanHolder
import com.norroro.clean.SplashActivity
import java.math.RoundingMode

/**
 * Each branch casts payload to its own expected class and throws ClassCastException when given
 * another.
 */
class LaunchEventParams(
    private val type: Int
) : (Any?) -> Any? {
    override fun invoke(payload: Any?): Any? {
        return when (type) {
            0 -> {
                val builder = payload as AdRequest2
                builder.status = AdRequest2Status.DEFAULT
                // Unit is returned explicitly because the assignment is not an expression.
                Unit
            }

            1 -> {
                // SplashActivity analytics bundle: permission state
                val bundle = payload as Bundle
                bundle.putString("permission_state", "manual")
            }

            2 -> {
                val bundle = payload as Bundle
                bundle.putString("sdk_type", "UMP")
                bundle.putString("result_type", SplashActivity.adShowState)
                val start = SplashActivity.shownAtMillis
                // Elapsed seconds are rounded to two places: 12,345 ms gives 12.35.
                val elapsed = (System.currentTimeMillis() - start).toBigDecimal()
                bundle.putFloat(
                    "time_value",
                    elapsed.divide(1000.toBigDecimal(), 2, RoundingMode.HALF_UP).toFloat()
                )
            }

            3 -> {
                // A null payload fails here with NullPointerException.
                FrameLayout((payload as Context?)!!)
            }

            4 -> {
                val configAd = payload as ConfigAd
                configAd.adPlace
            }

            5 -> {
                val configAd = payload as ConfigAd
                configAd.adPlace
            }

            6 -> {
                // first launch analytics
                val bundle = payload as Bundle
                // Users who already agreed are reported as no_first_open, all others as firstopen.
                bundle.putString(
                    "from",
                    AppHelper.prefs.getBoolean(
                        "hasAgreePermission",
                        false
                    ).let { agreed -> if (agreed) "no_first_open" else "firstopen" }
                )
            }

            7 -> {
                val overrideId = payload as String
                overrideId
            }

            8 -> {
                GlobalBeanHolder.defaultProvider.invoke()
            }

            else -> {
                // Any unknown type returns whether payload is null.
                payload == null
            }
        }
    }
}
