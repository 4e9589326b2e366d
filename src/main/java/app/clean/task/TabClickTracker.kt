/*
 * Logs a tab_click event with the settings click bundle, then scrolls the pager to page index 2.
 */
package app.clean.task

import app.analytics2.AnalyticsUtils
import androidx.compose.foundation.pager.PagerState

class TabClickTracker(private val tab: PagerState) {
    suspend fun track() {
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_click", ClickTypeBundleWriter.getSettingsClickBundle(), 2)
        tab.scrollToPage(2)
    }
}
