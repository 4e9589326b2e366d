package app.permission

import A5.l_2
import app.clean.check.PermissionUtils
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Polls up to 20 times (500 ms apart) for the storage permission grant and,
 * once it is detected, forwards the result to [callback] on the main dispatcher.
 */
suspend fun storagePermissionPoller(activity: BaseActivity, callback: l_2<Boolean>) {
    val maxPoll = 20
    var pollCount = 0
    val action = callback
    // The first check comes only after the first 500 ms delay; after 20 failed polls the callback
    // is never reached.
    while (pollCount < maxPoll) {
        delay(500L)
        if (PermissionUtils.hasStoragePermission(activity)) {
            withContext(Dispatchers.Main) {
                // Returning right after this means storageGrantedAction runs at most once per
                // call.
                storageGrantedAction(activity, action)
            }
            return
        }
        pollCount += 1
    }
}
