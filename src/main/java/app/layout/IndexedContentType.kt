package app.layout

/**
 * The content type of row index in a lazy list built from items; the kind names the list. Rows
 * are given no content type, as items(list) does by default.
 */
class IndexedContentType(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
