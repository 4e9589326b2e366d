package common

import android.content.Context
import app.clean.tabs.TabActivityLauncher
import storage.StorageInfo

// Click of the storage card in AppUtils.showScanProgress. Kind 12 opens the device status page,
// which breaks down the used and total storage that the card shows.
class ContextAction(private val kind: Int, private val context: Context, private val storage: StorageInfo) : () -> Unit {
    override fun invoke() {
        if (kind == 12) {
            TabActivityLauncher(context, 0).invoke()
        }
    }
}
