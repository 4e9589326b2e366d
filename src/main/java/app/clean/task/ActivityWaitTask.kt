/*
 * A suspending task that calls top5AppsWithIcons(false) on the duplicate screen and returns its
 * result; it never uses the scope it receives.
 */
package app.clean.task

import app.clean.check.top5AppsWithIcons
import com.norroro.clean.ui.activity.DuplicateActivity
import kotlinx.coroutines.CoroutineScope

internal class ActivityWaitTask(private val activity: DuplicateActivity) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return activity.top5AppsWithIcons(false)
    }
}
