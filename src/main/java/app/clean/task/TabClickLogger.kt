package app.clean.task

import android.os.Bundle
import androidx.compose.foundation.pager.PagerState
import app.analytics2.AnalyticsUtils

// The home tab bar's clicks (LaunchScanAction): kind 0 is the Clean tab.
suspend fun tabClickLogger(tabs: PagerState) {
    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_click", TabClickBundle.clean, 2)
    tabs.scrollToPage(0)
}

/** The tab_click parameters of the Files tab (tabClickCoroutine); [clean] is the Clean tab's. */
object TabClickBundle : (Bundle) -> Unit {
    val clean: (Bundle) -> Unit = { it.putString("click_type", "clean") }

    override fun invoke(bundle: Bundle) = bundle.putString("click_type", "files")
}

/** The tab_click parameters of the Settings tab (TabClickTracker). */
object ClickTypeBundleWriter {
    fun getSettingsClickBundle(): (Bundle) -> Unit = { it.putString("click_type", "settings") }
}
