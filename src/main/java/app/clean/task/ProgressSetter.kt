package app.clean.task

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

// Writes an int into the captured state: either the value itself or the measured width.
class ProgressSetter(
    state: MutableIntState,
    private val kind: Int,
) : (Any?) -> Unit {
    private val state: MutableIntState = state

    /**
     * Kind 0 expects an Int. Any other kind expects LayoutCoordinates and stores the width in
     * pixels.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                state.intValue = value as Int
            }
            else -> {
                val coordinates = value as LayoutCoordinates
                state.intValue = coordinates.size.width
            }
        }
    }
}
