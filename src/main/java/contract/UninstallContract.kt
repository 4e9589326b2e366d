package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system's uninstall prompt for the package named by the input, and answers whether it
 * was removed. [packageName] holds the package last handed to the prompt.
 */
class UninstallContract : ActivityResultContract<String, Boolean>() {
    var packageName: String = ""

    override fun createIntent(context: Context, input: String): Intent {
        packageName = input
        // Without EXTRA_RETURN_RESULT the prompt always finishes with RESULT_CANCELED.
        return Intent(Intent.ACTION_DELETE, Uri.parse("package:$input"))
            .putExtra(Intent.EXTRA_RETURN_RESULT, true)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
