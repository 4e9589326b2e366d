package app.clean.task

/**
 * The content type of row index in a lazy list built from items; the kind names the list. Rows
 * are given no content type, as items(list) does by default.
 */
class ListContentType(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
