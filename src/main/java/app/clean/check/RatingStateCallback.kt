/*
 * Updates two MutableState holders from one callback, and mode decides how the argument is read.
 * Modes 0 and 1 pass true for requestRate to putBoolean, hide promptVisible, and set rateVisible
 * only when the value is false. Mode 2 copies the layout width and height. Other modes show the
 * prompt and set rateVisible only for true. Every mode returns Unit.
 */
package app.clean.check

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class RatingStateCallback(
    private val promptVisible: MutableState<Any?>,
    private val rateVisible: MutableState<Any?>,
    private val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> {
            val rated = value as Boolean
            com.norroro.clean.CleanApplication.putBoolean("requestRate", true)
            promptVisible.value = false
            if (!rated) {
                rateVisible.value = true
            }
            Unit
        }
        1 -> {
            val rated = value as Boolean
            com.norroro.clean.CleanApplication.putBoolean("requestRate", true)
            promptVisible.value = false
            if (!rated) {
                rateVisible.value = true
            }
            Unit
        }
        2 -> {
            // An argument of the wrong type throws ClassCastException in every mode. Here the Int
            // width and height go into states typed Any?.
            val bounds = value as LayoutCoordinates
            // Packed size: width in the high 32 bits, height in the low 32 bits
            promptVisible.value = bounds.size.width
            rateVisible.value = bounds.size.height
            Unit
        }
        else -> {
            val showLike = value as Boolean
            promptVisible.value = true
            if (showLike) {
                rateVisible.value = true
            }
            Unit
        }
    }
}
