/*
 * Waits for the base activity to gain focus, pauses half a second, then runs RemindStateLoader on
 * the main dispatcher with a null second argument.
 */
package app.clean.task

import app.clean.check.PermissionUtils
import com.norroro.clean.ui.activity.RemindActivity
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class RemindPageObserver(
    private val baseActivity: BaseActivity,
    private val remindActivity: RemindActivity,
) {
    suspend fun run() {
        baseActivity.awaitFocus()
        // Diagnostic message, built but not output
        "repeatOnPageShow, hasNotifyPermission: ${PermissionUtils.hasPostNotificationsPermission(remindActivity)}"
        // The pause starts only after awaitFocus returns, so the load always trails focus by at
        // least 500 ms.
        delay(500L)

        withContext(Dispatchers.Main) {
            RemindStateLoader(remindActivity, null).invokeSuspend(Unit)
        }
    }
}
