package app.permission

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import locals.LocalActivity
import com.norroro.clean.ui.activity.TransparentActivity
import com.norroro.clean.ui.base.BaseActivity

/**
 * Compose content of an activity, chosen by [kind]:
 * 0 is the activity's own content, 1 wraps it in the app theme,
 * 2 also provides the activity to [LocalActivity], any other is the transparent guide screen.
 */
class GuideScreenContent(
    private val activity: BaseActivity,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        // Kinds nest: 2 provides LocalActivity and then renders kind 1, which applies AppTheme and
        // then renders kind 0.
        when (kind) {
            0 -> activity.setComposeContent()
            1 -> AppTheme { GuideScreenContent(activity, 0).Content() }
            2 -> CompositionLocalProvider(LocalActivity provides activity) {
                GuideScreenContent(activity, 1).Content()
            }
            else -> {
                // Any kind other than 0 to 2 requires a TransparentActivity, otherwise this cast
                // throws ClassCastException.
                val transparentActivity = activity as TransparentActivity
                // A tap anywhere on the full-screen box finishes the activity.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(onClick = { transparentActivity.finish() }),
                ) {
                    // A missing guide_type extra defaults to 1, the permission guide; only 0 shows
                    // the process guide.
                    val guideType = transparentActivity.intent.getIntExtra("guide_type", 1)
                    if (guideType == 0) {
                        transparentActivity.ProcessGuide()
                    } else {
                        transparentActivity.PermissionGuide()
                    }
                }
            }
        }
    }
}
