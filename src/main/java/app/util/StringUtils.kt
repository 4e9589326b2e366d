package app.util

/** String joining for the session report's front types. */
object StringUtils {

    /** [head] followed directly by [tail]; a missing head counts as empty. */
    fun concat(head: String?, tail: String): String = (head ?: "") + tail
}
