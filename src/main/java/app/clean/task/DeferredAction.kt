/*
 * Runs one of two deferred actions chosen by type. Type 0 updates an ApksActivity's selected total
 * and list after an ApkFileBean's selection changes; any other type switches the app locale to a
 * LanguageBean's locale. state and tab are cast to match type, so a mismatched pairing fails when
 * invoked.
 */
package app.clean.task

import androidx.compose.runtime.MutableState
import app.language.LanguageBean
import app.language.LanguageManager
import app.media.ApkFileBean
import com.norroro.clean.ui.activity.ApksActivity

public class DeferredAction(private val type: Int, private val state: Any, private val tab: Any) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                val apk = state as ApkFileBean
                // The selection read here is the value after the change, so a 3000-byte total
                // becomes 3500 when a 500-byte item is selected.
                val isSelected = apk.selected.value as Boolean
                val file = apk.file
                val size = apk.size
                val activity = tab as ApksActivity
                // Keep the selected total and the selected file set in step with the item
                if (isSelected) {
                    activity.totalSizeState.longValue = activity.totalSizeState.longValue + size
                    activity.apkList.add(apk)
                } else {
                    activity.totalSizeState.longValue = activity.totalSizeState.longValue - size
                    activity.apkList.remove(apk)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val localeState = state as MutableState<Any?>
                val langBean = tab as LanguageBean
                // Nothing happens when the locale is already current, so choosing the active
                // language neither writes the state nor calls LanguageManager.
                if (localeState.value != langBean.locale) {
                    localeState.value = langBean.locale
                    LanguageManager.setLocale(langBean.locale)
                }
            }
        }
    }
}
