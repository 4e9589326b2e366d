package app.clean.task

import com.norroro.clean.ui.activity.DuplicateActivity

/**
 * Runs once the scan-end interstitial is done (shown or not). Kind 4 (scanDuplicates) leaves the
 * duplicate scan screen for the groups.
 */
class DuplicateActivityAction(private val activity: DuplicateActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (kind == 4) activity.isScanning.value = false
    }
}
