package app.language

import android.content.Context
import android.os.Build
import android.os.LocaleList

import androidx.appcompat.app.p_2
import androidx.appcompat.app.q_2
import androidx.appcompat.app.r_2

import app.util2.updateShortcuts

import com.norroro.clean.CleanApplication

import o1.h_2

import v1.g_2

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
 // Supported languages with the one matching the device's default locales moved to the front
 val currentFirstLanguages = supportedLanguages.toMutableList().apply {
 val currentLocale = g_2.c(LocaleList.getAdjustedDefault()).b()
 val currentLanguages=supportedLanguages.find { it.locale.toLanguageTag() == currentLocale }
 currentLanguages?.let {
    // Removing first keeps each language listed once; with no match the list keeps its declared
    // order.
    remove(it)
    add(0, it)
    }
 }

    fun findLocale(context: Context): Locale {

        val tag = h_2.b(context).b()
        // An unmatched tag falls back to English (US), the first entry.
        return supportedLanguages.find { it.locale.toLanguageTag() == tag }?.locale?:supportedLanguages[0].locale
    }


    fun setLocale(locale: Locale) {
        val locales = g_2.c(LocaleList(locale))
        if (Build.VERSION.SDK_INT >= 33) {
            // The system locale manager stores the application locales itself
            val localeManager = r_2.d()
            if (localeManager != null) {
                q_2.b(localeManager, p_2.a(locales.b()))
            }
        } else if (locales != r_2.c) {
            // The assignment and r_2.a() run together under the r_2.h lock.
            synchronized(r_2.h) {
                r_2.c = locales
                r_2.a()
            }
        }
        // Shortcuts refresh on every call, even when no locale change was applied.
        updateShortcuts(CleanApplication.application, true)
    }
}
