/*
 * Each instance is one UI action chosen by id, running on invoke. Depending on the id it leaves
 * the screen or toggles the clean dialog or the permission dialog. Some ids first log analytics
 * through a MediaEventLogger built with a matching id. Ids outside 0 to 6 behave like 2.
 */
package app.clean.task

import app.analytics2.AnalyticsUtils
import com.norroro.clean.ui.activity.MediaActivity

class MediaClickHandler(
    private val activity: MediaActivity,
    val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            // Ids 0 and 2 both leave through exitAndSaveSize and differ only in the event key they
            // pass.
            0 -> {
                activity.exitAndSaveSize(
                    eventKey = "back",
                )
            }
            1 -> {
                activity.finish()
            }
            2 -> {
                activity.exitAndSaveSize(
                    eventKey = "emptyButton",
                )
            }
            3 -> {
                // The clean dialog is offered only when something was found; with totalSize at 0
                // the click does nothing, not even logging.
                if (activity.totalSize.longValue > 0L) {
                    AnalyticsUtils.analyticsInstance.trackEvent(
                        eventName = "function_scan_end_click",
                        bundleFiller = MediaEventLogger(
                            activity = activity,
                            id = 0,
                        ),
                    )
                    activity.showCleanDialog.value = true
                }
            }
            // This cancel path logs with logger id 2, which writes click type cancel, and then
            // closes the clean dialog.
            4 -> {
                AnalyticsUtils.analyticsInstance.trackEvent(
                    eventName = "function_delete_click",
                    bundleFiller = MediaEventLogger(
                        activity = activity,
                        id = 2,
                    ),
                )
                activity.showCleanDialog.value = false
            }
            // This confirm path logs with logger id 1, which writes click type delete. It then
            // opens the storage permission dialog instead of deleting anything here.
            5 -> {
                AnalyticsUtils.analyticsInstance.trackEvent(
                    eventName = "function_delete_click",
                    bundleFiller = MediaEventLogger(
                        activity = activity,
                        id = 1,
                    ),
                )
                activity.showStoragePermissionDialog.value = true
            }
            6 -> {
                activity.finish()
            }
            else -> {
                activity.exitAndSaveSize(
                    eventKey = "emptyButton",
                )
            }
        }
    }
}
