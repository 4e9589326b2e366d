package app.clean.task

import androidx.compose.runtime.MutableState
import app.language.LanguageBean
import app.media.ApkFileBean
import com.norroro.clean.ui.activity.ApksActivity

/** The click on one list row; kind decides the row's type and what first and second hold. */
class ItemClickAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // An APK row: toggles its selection; DeferredAction keeps the selected list and total in step.
            0 -> {
                val item = first as ApkFileBean
                item.selected.value = !item.selected.value
                DeferredAction(0, item, second as ApksActivity)()
            }
            // A language row: makes its locale the chosen one.
            else -> (first as MutableState<Any?>).value = (second as LanguageBean).locale
        }
    }
}
