package app.cache

import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that emits the user apps installed on the device (loadInstalledApps), one AppInfo each.
 */
class ItemListFlow(private val activity: CleanActivity) : suspend (FlowCollector<AppInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AppInfo>) {
        for (app in loadInstalledApps(activity)) {
            collector.emit(app)
        }
    }
}
