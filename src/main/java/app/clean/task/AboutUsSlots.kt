package app.clean.task

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The About dialogs' slot contents, each built once (what ComposableCache holds in compiled form). */
object AboutUsSlots {
    val firstButtonContent: @Composable RowScope.() -> Unit = { with(TextButtonContent.POSITIVE_BUTTON) { invoke() } }
    val secondButtonContent: @Composable RowScope.() -> Unit = { with(TextButtonContent.NEGATIVE_BUTTON) { invoke() } }
    val labelContent: @Composable () -> Unit = { PasswordPromptContent.PASSWORD_PROMPT() }
}
