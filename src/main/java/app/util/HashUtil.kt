package app.util

object HashUtil {
    /** The key [prefix] followed by [index], e.g. UNLOCK_SCREEN_COUNT_2 for day 2. */
    fun buildKey(index: Int, prefix: String): String = prefix + index
}
