/*
 * Checks storage permission up to 20 times, 500 ms apart, for about 10 s in all. On the first
 * success it runs PermissionGrantedCoroutine on the main thread with the shared deferred and
 * stops. If no check succeeds, it returns without completing the deferred.
 */
package app.permission

import app.clean.check.PermissionUtils
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PermissionPollCoroutine(
    private val activity: BaseActivity,
    private val result: CompletableDeferred<Boolean>
) {
    suspend operator fun invoke() {
        val retryCount = 20

        // Checks the permission every 500 ms, at most retryCount times
        for (attempt in 0 until retryCount) {
            delay(500L)

            if (PermissionUtils.hasStoragePermission(activity)) {
                withContext(Dispatchers.Main) {
                    PermissionGrantedCoroutine(activity, result)()
                }
                break
            }
        }
    }
}
