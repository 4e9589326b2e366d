package app.clean.task

import app.analytics2.AnalyticsUtils
import app.content.ContentSlot
import app.content.ContentSlots

class TabClickTracker(private val tab: ContentSlot) {
    suspend fun track() {
        // The click is logged before the slot wait starts, so the event is sent even if that wait
        // stays suspended.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_click", ClickTypeBundleWriter.getSettingsClickBundle(), 2)
        ContentSlots.awaitSlot(tab, 2)
    }
}
