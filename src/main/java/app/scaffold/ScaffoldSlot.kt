package app.scaffold

/** The key of row index in a lazy list: keyOf applied to that row's item. */
class ScaffoldSlot(
    private val kind: Int,
    private val keyOf: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(items[index]) as Any
}
