/*
 * Draws a full-screen white page with a header at the top and, beneath it, either a
 * cleaning-progress screen or a result screen. The shared Boolean state picks which one: true
 * shows the cleaning screen, false shows the result screen. The header's back action is built from
 * onConfirm and the state, and the cleaning screen's finish action is built from the activity and
 * the state. The iconRes value is passed as the count to both screens.
 */
package app.clean.check

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.clean.ui.AppHelper
import app.ui.compose.NotifyCleaningScreen
import app.ui.compose.NotifyCleanResultScreen
import app.util.AppUtils.Companion.getStringResource
import com.norroro.clean.ui.base.BaseActivity

@Composable
fun PermissionDialogContent(onConfirm: () -> Unit, iconRes: Int, activity: BaseActivity, state: MutableState<Boolean>) {
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFFFFFFFF)),
        contentAlignment = Alignment.Center
    ) {
        AppHelper.SectionHeader(
            modifier = Modifier.align(Alignment.TopCenter),
            title = getStringResource(2131689877),
            titleColor = Color(0xFF23345D),
            icon = 2131558408,
            rightIcon = null,
            onRightClick = null,
            onBack = remember(onConfirm) { DismissAction(onConfirm, state, 0) }
        )
        // Reading state.value here subscribes this composable, so any change to the state
        // recomposes it and swaps the screens.
        if (state.value) {
            // The finish handler is keyed on the activity alone, so it is rebuilt only when the
            // activity changes.
            NotifyCleaningScreen(
                total = iconRes,
                onFinish = remember(activity) { CleanupAdAction(activity, state, 1) }
            )
        } else {
            NotifyCleanResultScreen(
                cleanedCount = iconRes
            )
        }
    }
}
