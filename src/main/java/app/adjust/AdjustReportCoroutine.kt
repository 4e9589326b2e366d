package app.adjust

import app.clean.ui.AppHelper
import com.norroro.clean.CleanApplication

// Builds the Adjust parameters and sends them; failures are only printed.
class AdjustReportCoroutine(
    val context: CleanApplication,
    val eventToken: String,
    val configManager: ConfigManager
) {
    suspend fun invoke() {
        // Only Exception is caught. Errors still propagate to the caller.
        try {
            val params = AppHelper.buildAdjustParams(context, eventToken, AnalyticsEventLogger(2))
            configManager.api.reportAdjust(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
