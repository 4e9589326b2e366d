package view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import app.clean.check.PermissionDialogContent
import com.norroro.clean.ui.base.BaseActivity
import locals.LocalActivity

/**
 * The notification cleaner's clean screen over CleanerActivity (PermissionDialogContent): the
 * cleaning progress counts up to count, the "Cleanup" interstitial follows, then the result screen,
 * whose back arrow calls onEnd. It takes every touch, so the list underneath stays untouched.
 */
@Composable
fun PkgProgressAnimation(count: Int, onEnd: () -> Unit) {
    val activity = LocalActivity.current as BaseActivity
    val cleaning = remember { mutableStateOf(true) }
    Box(Modifier.fillMaxSize().zIndex(10f).clickable(remember { MutableInteractionSource() }, null) { }) {
        PermissionDialogContent(onEnd, count, activity, cleaning)
    }
}
