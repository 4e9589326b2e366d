/*
 * Fills an analytics bundle with the UMP SDK type, the current SplashActivity.adShowState and the
 * seconds elapsed since SplashActivity.shownAtMillis.
 */
package app.startup

import android.os.Bundle
import com.norroro.clean.SplashActivity
import java.math.BigDecimal
import java.math.RoundingMode

public object UmpEventLogger : (Bundle) -> Unit {
    public override fun invoke(bundle: Bundle) {
        bundle.putString("sdk_type", "UMP")
        val adShowStatus = SplashActivity.adShowState
        bundle.putString("result_type", adShowStatus)
        val duration = SplashActivity.shownAtMillis
        // Milliseconds become seconds with two decimals, rounded half-up: 1234 ms gives 1.23, and
        // 1235 ms gives 1.24.
        val enMiss = (System.currentTimeMillis() - duration).toBigDecimal().divide(
            BigDecimal(1000), 2, RoundingMode.HALF_UP
        )
        bundle.putFloat("time_value", enMiss.toFloat())
    }
}
