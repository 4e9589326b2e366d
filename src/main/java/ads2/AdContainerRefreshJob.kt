/*
 * Shows an AdEntity inside a FrameLayout and reports a display failure. The container is cleared,
 * the entity gets new settings and a tag, and it is asked to draw into the container. After 300
 * ms, an empty container counts as a failure, but ad_show_fail is logged only when a network is
 * up. A ViewPostRunnable is then posted to the view whatever the outcome.
 */
package ads2

import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.State
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.delay

internal class AdContainerRefreshJob(
    private val container: FrameLayout,
    private val entity: AdEntity,
    private val source: String,
    private val size: AdCallback,
    private val view: View,
    private val state: State<Any?>,
) {
    suspend fun run() {
        // Clearing first means the childCount check after the delay sees only what displayInView
        // added, not leftovers from an earlier ad.
        container.removeAllViews()
        entity.adSettings = app.clean.task.MenuActionHandler(13, entity, state)
        entity.tag = source
        entity.displayInView(container, size)

        // delay suspends, so run must be called from a coroutine; a child added later than 300 ms
        // still counts as a failure.
        delay(300)
        if (container.childCount == 0) {
            val cm = CleanApplication.application
                .getSystemService("connectivity") as ConnectivityManager
            val network = cm.activeNetwork
            // With no active network nothing is logged, so offline failures are not reported.
            if (network != null) {
                val capabilities = cm.getNetworkCapabilities(network)
                // Only report the failure while a Wi-Fi, cellular or ethernet connection is up
                if (capabilities != null && (
                        capabilities.hasTransport(1) ||
                            capabilities.hasTransport(0) ||
                            capabilities.hasTransport(3)
                    )
                ) {
                    app.analytics2.AnalyticsUtils.logEvent(
                        app.analytics2.AnalyticsUtils.analyticsInstance,
                        "ad_show_fail",
                        AdEventCallback(source, entity),
                        2,
                    )
                }
            }
        }

        view.post(ViewPostRunnable(0, view))
    }
}
