package app.event

import android.os.Bundle

/**
 * Fills the bundle of a storage permission event with its apply_source. Kinds 5 and 7 are
 * manual requests, 9 an automatic one; 6 and 8 (guide shown) carry the source only.
 */
class SourceParams(
    private val source: String,
    private val kind: Int,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("apply_source", source)
        when (kind) {
            5, 7 -> bundle.putString("permission_state", "manual")
            9 -> bundle.putString("permission_state", "auto")
        }
    }
}
