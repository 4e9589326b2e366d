package app.clean.task

/**
 * The scan jobs' name for ActivityFlagSetter, run once the scan-end
 * interstitial is done (shown or not): kind 5 (LargeFilesScanJob) clears LargeFilesActivity's
 * scanning flag, kind 4 (DuplicateScanCoroutine) DuplicateActivity's, so the results show.
 */
class ActivityAction(private val activity: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        ActivityFlagSetter(activity, kind).invoke(shown)
    }
}
