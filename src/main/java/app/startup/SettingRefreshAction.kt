/*
 * Applies the chosen language when invoked, but only if its locale differs from the one in the
 * state. It sets the locale through LanguageManager, then writes the locale LanguageManager finds
 * for the context back into the MutableState, so readers of that state pick up the change.
 */
package app.startup

import android.content.Context
import androidx.compose.runtime.MutableState
import app.language.LanguageBean
import app.language.LanguageManager
import java.util.Locale

public final data class SettingRefreshAction(
    private val settingState: MutableState<Locale>,
    private val settingValue: LanguageBean,
    private val context: Context
) : () -> Unit {
    public override fun invoke() {
        // If the locales are equal, the call does nothing.
        if (settingState.value != settingValue.locale) {
            var languages = LanguageManager.supportedLanguages
            LanguageManager.setLocale(locale = settingValue.locale)
            var newLocale = LanguageManager.findLocale(context = context)
            settingState.value = newLocale
        }
    }

}
