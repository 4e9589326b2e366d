/*
 * Polls from a coroutine and, on the first successful check, switches to Dispatchers.Main to run
 * ContextLogTask with context. If no check succeeds, it ends after about 10 s (20 × 500 ms)
 * without running it.
 */
package app.clean.check

import android.content.Context
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Checks every 500 ms, up to 20 times, whether usage access has been granted
class UsagePermissionPoller(val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val maxAttempts = 20
        repeat(maxAttempts) {
            delay(500L)

            // The check uses CleanApplication.application, not the context field.
            if (PermissionUtils.hasUsageStatsPermission(CleanApplication.application)) {
                withContext(Dispatchers.Main, ContextLogTask(context, null) as suspend CoroutineScope.() -> Any?)
                return
            }
        }
    }
}
