/*
 * Pairs a locale with the name shown for it.
 */
package app.language

import java.util.Locale

/**
 * Equality and hashing compare both the locale and the name.
 */
data class LanguageBean(
    val locale: Locale,
    val name: String
)
