package app.guide

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.permission.StoragePermissions
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.guide.GuideAiCleanActivity
import kotlinx.coroutines.CoroutineScope
import permission.PermissionRequester
import kotlin.coroutines.Continuation

/**
 * The AI-clean guide's button without storage access: asks for it, and on a grant opens the clean
 * screen as the guide's end, as the button does when access is already there.
 */
class AiCleanGuideSkipper(
    private val activity: GuideAiCleanActivity,
    private val callbacks: PermissionRequester,
    private val state: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (StoragePermissions.ensureStoragePermission(activity, callbacks, "AIcleanup_guide")) {
            state.value = true
            CleanActivity.fromGuide = true
            activity.startActivity(Intent(activity, CleanActivity::class.java))
            activity.finish()
        }
    }
}
