package app.clean.task

import com.norroro.clean.ui.activity.LargeFilesActivity

/**
 * Runs once the scan-end interstitial is done (shown or not). Kind 5 (LargeFilesScanJob) leaves
 * the large-file scan screen for the result list. The first commit's ActivityFlagSetter (kind 5)
 * does the same and is still pending.
 */
class ActivityAction(private val activity: LargeFilesActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (kind == 5) {
            activity.isScanning.value = false
        }
    }
}
