/*
 * Copies Compose text locales onto an EditorInfo as its platform hint locales, used through one
 * shared instance.
 */
package app.compat.ime

import android.os.LocaleList
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.text.intl.LocaleList as TextLocaleList

internal class EditorLocaleHelper {

    fun applyHintLocales(editorInfo: EditorInfo, localeList: TextLocaleList) {
        // An empty list sets hintLocales to null rather than to an empty platform LocaleList.
        if (localeList == TextLocaleList.Empty) {
            editorInfo.hintLocales = null
            return
        }
        val localesArray = localeList.map { it.platformLocale }.toTypedArray()
        editorInfo.hintLocales = LocaleList(*localesArray)
    }

    companion object {
        val instance = EditorLocaleHelper()
    }
}
