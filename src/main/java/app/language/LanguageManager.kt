package app.language

import android.content.Context
import android.os.Build
import android.os.LocaleList

import androidx.appcompat.app.AppCompatDelegate

import app.util2.updateShortcuts
import app.clean.task.LanguageSelectShowLogger

import com.norroro.clean.CleanApplication

import androidx.core.app.LocaleManagerCompat

import androidx.core.os.LocaleListCompat

import java.util.Locale

object LanguageManager {
    /**
     * Order matters: findLocale falls back to the first entry, and all lookups compare language
     * tags exactly.
     */
    val supportedLanguages = arrayOf(
        LanguageBean(Locale.US, "English"), // English
        LanguageBean(Locale.GERMANY, "Deutsch"), // German
        LanguageBean(Locale("es", "ES"), "Español"), // Spanish
        LanguageBean(Locale.FRANCE, "Français"), // French
        LanguageBean(Locale("hi", "hi"), "हिन्दी"), // Hindi
        LanguageBean(Locale.ITALY, "Italiano"), // Italian
        LanguageBean(Locale.JAPAN, "日本語"), // Japanese
        LanguageBean(Locale.KOREA, "한국어"), // Korean
        LanguageBean(Locale("pt", "PT"), "Português"), // Portuguese
        LanguageBean(Locale("ru", "RU"), "Русский"), // Russian
        LanguageBean(Locale("tr", "TR"), "Türkçe"), // Turkish
        LanguageBean(Locale("pl", "PL"), "Polski"), // Polish
        LanguageBean(Locale("ro", "RO"), "Română") // Romanian
    ).toList()

    @JvmField
    val locales = supportedLanguages
 // Supported languages with the one matching the device's default locales moved to the front
 val currentFirstLanguages = supportedLanguages.toMutableList().apply {
 val currentLocale = LocaleListCompat.wrap(LocaleList.getAdjustedDefault())[0]?.toLanguageTag()
 val currentLanguages=supportedLanguages.find { it.locale.toLanguageTag() == currentLocale }
 currentLanguages?.let {
    // Removing first keeps each language listed once; with no match the list keeps its declared
    // order.
    remove(it)
    add(0, it)
    }
 }

    fun findLocale(context: Context): Locale {

        val tag = LocaleManagerCompat.getApplicationLocales(context).toLanguageTags()
        // An unmatched tag falls back to English (US), the first entry.
        return supportedLanguages.find { it.locale.toLanguageTag() == tag }?.locale?:supportedLanguages[0].locale
    }


    // The language screen's save: the picked locale becomes the app's.
    fun saveLocale(context: Context, locale: Locale) = setLocale(locale)

    @JvmStatic
    fun setLocale(locale: Locale) {
        val locales = LocaleListCompat.wrap(LocaleList(locale))
        // The system locale manager stores the application locales itself from API 33; below it
        // AppCompatDelegate keeps them and recreates the activities.
        AppCompatDelegate.setApplicationLocales(locales)
        // Shortcuts refresh on every call, even when no locale change was applied.
        CleanApplication.application.updateShortcuts(true)
    }

    // The locale stored for the app, or null while it follows the system's.
    fun getSelectedLocale(): Locale? = AppCompatDelegate.getApplicationLocales()[0]

    // Logs that the language screen opened over a stored locale (LanguageSelectShowLogger).
    fun shoSbslangCount(locale: Locale) {
        LanguageSelectShowLogger(2, null).invoke(null, null)
    }
}
