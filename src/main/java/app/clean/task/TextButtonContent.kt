/*
 * Supplies button label content by kind. Kind 0 shows the clean-immediately string, kind 1 shows
 * the cancel string, and kind 2 or any other kind draws nothing.
 */
package app.clean.task

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import app.util.AppUtils
import com.norroro.clean.R

class TextButtonContent(private val kind: Int) {

    companion object {
        /**
         * Shared instances, so callers reuse one object per kind instead of building new ones.
         */
        val POSITIVE_BUTTON = TextButtonContent(0)
        val NEGATIVE_BUTTON = TextButtonContent(1)
        val LIST_EMPTY_HANDLER = TextButtonContent(2)
    }

    @Composable
    operator fun RowScope.invoke() {
        when (kind) {
            0 -> Text(AppUtils.getStringResource(R.string.ad_clean_immediately_btn))
            1 -> Text(AppUtils.getStringResource(R.string.cancel_button))
            else -> return
        }
    }

    @Composable
    operator fun invoke(list: List<Any?>) {
        // Renders nothing.
    }
}
