/*
 * When invoked, reads the current SplashActivity.adLoadedState value and saves it through
 * AnalyticsUtils.saveAppInfoList with the held context.
 */
package app.analytics2

import android.content.Context
import com.norroro.clean.SplashActivity

class SplashListLoadTask(
    private val context: Context
) {
    suspend operator fun invoke() {
        val list = SplashActivity.adLoadedState.value
        AnalyticsUtils.saveAppInfoList(context, list)
    }
}
