/*
 * Returns a fixed IntOffset whatever the density. toInt() truncates toward zero, so 3.7 and -3.7
 * become 3 and -3.
 */
package app.clean.check

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class OffsetProvider(
    val offsetX: Float,
    val offsetY: Float
) : (Density) -> Any {

    override fun invoke(density: Density): Any {
        val packedOffset = IntOffset(
            offsetX.toInt(),
            offsetY.toInt()
        )
        return packedOffset
    }
}
