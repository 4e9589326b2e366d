/*
 * After a 500 ms pause, moves to the front each task whose base activity belongs to this app's
 * package. It does nothing if the activity manager cannot be obtained.
 */
package app.permission

import android.app.ActivityManager
import android.content.Context
import kotlinx.coroutines.delay

class BringAppToFrontCoroutine(
    private val context: Context
) {
    suspend operator fun invoke() {
        delay(500L)

        val systemService = context.getSystemService(Context.ACTIVITY_SERVICE)
        val activityManager = systemService as? ActivityManager

        activityManager?.appTasks?.forEach { task ->
            val componentName = task.taskInfo.baseActivity
            if (componentName?.packageName == context.packageName) {
                task.moveToFront()
            }
        }
    }
}
