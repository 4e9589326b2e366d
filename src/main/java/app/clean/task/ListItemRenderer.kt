/*
 * Draws one entry of a Compose list from loosely typed arguments. The constructor stores three
 * untyped values and a selector, and invoking the object as a composable casts them to the types
 * the chosen branch needs. A media section is followed by 24 dp of space. A recommendation list
 * draws one tips item per entry, each followed by 20 dp.
 */
package app.clean.task

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics2.RecommendInfo
import app.clean.ui.AppHelper.CleanTipsItem
import app.media.MediaBean
import com.norroro.clean.ui.activity.MediaActivity
import com.norroro.clean.ui.base.BaseActivity

// Kind 0 renders a media section list item, any other kind renders the recommendation tips column
class ListItemRenderer(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // The casts are unchecked, so arguments that do not match the kind's expected types throw
        // ClassCastException during composition.
        when (kind) {
            0 -> {
                (first as MediaActivity).showSection(
                    second as String,
                    third as List<MediaBean>
                )
                Spacer(Modifier.height(24.dp))
            }

            else -> {
                val items = (first as MutableState<List<RecommendInfo>>).value
                items.forEachIndexed { index, recommendInfo ->
                    val context = second as Context
                    val activity = third as BaseActivity
                    // The click lambda is remembered per context, entry and activity, so
                    // recompositions reuse the same instance unless one of those keys changes.
                    val onClick = remember(context, recommendInfo, activity) {
                        ClickAction(context, recommendInfo, activity, 2) as () -> Unit
                    }
                    CleanTipsItem(
                        index,
                        recommendInfo.resIcon,
                        recommendInfo.name,
                        recommendInfo.content,
                        onClick
                    )
                    Spacer(Modifier.height(20.dp))
                }
            }
        }
    }
}
