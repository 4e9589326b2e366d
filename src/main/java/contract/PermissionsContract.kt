package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CompletableDeferred

/**
 * Asks for runtime permissions (the system's multiple-permissions request) and hands the answer to
 * the request that is waiting for it.
 */
class PermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    private val system = ActivityResultContracts.RequestMultiplePermissions()

    // The request waiting for the system's answer; one at a time.
    internal var pending: CompletableDeferred<Map<String, Boolean>>? = null

    override fun createIntent(context: Context, input: Array<String>): Intent = system.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> =
        system.parseResult(resultCode, intent).also { pending?.complete(it) }
}
