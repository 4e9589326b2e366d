/*
 * Chooses a slot's content by kind: the three shared instances give each case one reusable object,
 * as AboutUsSlots' label uses, and invoke draws fixed text, nothing, or a styled string resource.
 */
package app.clean.task

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

class PasswordPromptContent(val kind: Int) {

    companion object {
        @JvmField val PASSWORD_PROMPT = PasswordPromptContent(0)
        @JvmField val COMPOSE_PLAIN = PasswordPromptContent(1)
        @JvmField val COMPOSE_STYLED = PasswordPromptContent(2)
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Text("Pls Input your Pwd")
            // Kind 1 draws nothing, leaving the slot empty.
            1 -> {}
            else -> Text(stringResource(2131689920), color = Color(4288522685), fontSize = 14.sp)
        }
    }
}
