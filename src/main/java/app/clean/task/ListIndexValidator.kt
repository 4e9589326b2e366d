package app.clean.task

/**
 * kind does not change the result: every branch reads the element and returns null.
 */
public class ListIndexValidator(private val items: List<*>, private val kind: Int) : Function1<Int, Any?> {

    // Reads the element so that an index outside the list fails here
    override fun invoke(index: Int): Any? {
        when (kind) {
            0 -> {
                items.get(index)
                return null
            }
            1 -> {
                items.get(index)
                return null
            }
            else -> {
                items.get(index)
                return null
            }
        }
    }
}
