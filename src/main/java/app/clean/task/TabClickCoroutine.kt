package app.clean.task

import androidx.compose.foundation.pager.PagerState
import app.analytics2.AnalyticsUtils

suspend fun tabClickCoroutine(tabs: PagerState) {
    // The tab_click event is logged before the pager moves to the fixed index 1.
    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_click", TabClickBundle, 2)
    tabs.scrollToPage(1)
}
