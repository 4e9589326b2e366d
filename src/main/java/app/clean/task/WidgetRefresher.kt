/*
 * Reloads main-screen data each time it runs while the screen is resumed, then pushes fresh
 * content to every usage widget. It waits for focus, rebuilds the visible card lists from
 * preferences, and fetches stats on IO. It starts app-data and storage loads in the background,
 * then updates the resume counter that hides the welcome dialog.
 */
package app.clean.task

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsUtils
import app.cache.AppUsageHelper
import app.clean.check.PermissionUtils
import app.storage.StatsFetcher
import app.util2.updateWidget
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.MainActivity
import com.norroro.clean.ui.base.BaseActivity
import com.norroro.clean.widget.UsageWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Refreshes the main screen data each time it is resumed and updates the usage widgets.
suspend fun CoroutineScope.WidgetRefresher(baseActivity: BaseActivity, activity: MainActivity) {
    // Suspends here, so nothing below runs before `awaitFocus` returns.
    baseActivity.awaitFocus()
    AnalyticsUtils.reportNotifyPermission(activity, "tab")
    val viewModel = activity.viewModel
    // Cards whose preference key is set have been dismissed.
    viewModel.visibleCards.value = viewModel.cardKeys.filter { !CleanApplication.prefs.getBoolean(it, false) }
    // The first two visible cards go on top and the rest under "more". With five cards that is 2
    // and 3, and with one card the "more" list is empty.
    viewModel.topCards.value = viewModel.visibleCards.value.take(2).toMutableList()
    viewModel.moreCards.value = viewModel.visibleCards.value.drop(2).toMutableList()
    val stateHolder = activity.viewModel
    // `StatsFetcher` runs on IO, and `mainState` is set only after it returns.
    stateHolder.mainState.value = withContext(Dispatchers.IO, StatsFetcher(activity))
    val loader = activity.viewModel
    // This scope is not tied to the lifecycle, so leaving RESUMED does not cancel the load.
    CoroutineScope(Dispatchers.IO).launch { loader.loadAppData(activity) }
    MainActivity.showStorageDialog.value = AppUsageHelper.loadStorageApps(activity)
    // The storage scan starts only when storage permission is granted.
    if (PermissionUtils.hasStoragePermission(activity)) {
        val scanner = activity.viewModel
        CoroutineScope(Dispatchers.IO).launch { scanner.scanStorage(activity) }
    }
    activity.resumeCount.intValue += 1
    // The first resume leaves the counter at 1 and the welcome dialog alone. From the second
    // resume on it is hidden.
    if (activity.resumeCount.intValue > 1) {
        MainActivity.showWelcomeDialog.value = false
    }
    val application = CleanApplication.application
    val widgetManager = AppWidgetManager.getInstance(application)
    val widgetIds = widgetManager.getAppWidgetIds(
        ComponentName(application, UsageWidgetProvider::class.java),
    )
    val localizedContext = ContextCompat.getContextForLanguage(application)
    // Updates every placed `UsageWidgetProvider` instance. With none placed the loop does nothing.
    for (widgetId in widgetIds) {
        updateWidget(localizedContext, widgetManager, widgetId)
    }
}
