package app.clean.task

import app.bean.CleanerItem

/** Picks the stable key of a list item; the kind decides the item's type. */
class KeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (kind) {
        // A cleaner row is keyed by its notification key.
        else -> (item as CleanerItem).key
    }
}
