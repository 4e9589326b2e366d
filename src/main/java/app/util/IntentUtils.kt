package app.util

import java.util.Locale

object IntentUtils {
    /**
     * Formats the first [count] of [args] with [format] under [locale] and reads the text back as a
     * Double, e.g. (1.5, "%.2f", Locale.US) gives 1.5 from "1.50". The locale must write a dot as
     * the decimal separator.
     */
    fun formatToDouble(args: Array<Any?>, count: Int, locale: Locale, format: String): Double {
        return String.format(locale, format, *args.copyOf(count)).toDouble()
    }
}
