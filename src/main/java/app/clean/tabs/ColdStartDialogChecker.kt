/*
 * On a cold start where the welcome flag is up and the Clean tab is not being opened for the first
 * time, shows recommendations through RecommendManager and then lowers the flag.
 */
package app.clean.tabs

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.RecommendManager
import app.clean.task.AppStartupProvider
import app.clean.task.LargeFilesFlagReset
import com.norroro.clean.ui.activity.MainActivity

class ColdStartDialogChecker(
    private val context: Context,
    private val launchState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        val showState = MainActivity.showWelcomeDialog
        if (showState.value && !MainActivity.isFirstOpenCleanTab) {
            e("冷启动： ${showState.value}")
            // 推荐
            RecommendManager.showRecommend(
                context,
                LargeFilesFlagReset(launchState, 28),
                AppStartupProvider(11),
                AppStartupProvider(12),
                AppStartupProvider(13)
            )
            // Resetting after the call means a later invoke does nothing until the flag is set
            // true again.
            showState.value = false
        }
    }
}
