/*
 * Acts as a one-argument callback whose behavior is chosen by caseIndex. With 0 it stores the
 * bounds of the given layout coordinates in the activity's guideHint. With any other value it
 * writes a fixed function_type and the activity's cleaned size in megabytes into the given Bundle.
 */
package app.clean.task

import android.os.Bundle
import com.norroro.clean.ui.activity.CleanActivity
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import app.util.IntentUtils
import java.util.Locale

class CleanActivityLambda(val activity: CleanActivity, val caseIndex: Int) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (this.caseIndex) {
            0 -> {
                val coordinates = obj as LayoutCoordinates
                // Bounds are measured in the root's coordinate space with clipping on, so parts
                // cut off by ancestors are left out.
                val bounds = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true)
                activity.guideHint.value = bounds
            }
            else -> {
                val bundle = obj as Bundle
                bundle.putString("function_type", "AIclean")
                val objArr = arrayOfNulls<Any>(1)
                // bytes to megabytes
                objArr[0] = activity.cleanedSize.longValue / (1024.0 * 1024.0)
                // For example, a cleanedSize of 5,242,880 bytes gives 5.0, which is formatted with
                // "%.2f" under Locale.US and then stored as size_value.
                bundle.putDouble("size_value", IntentUtils.formatToDouble(objArr, 1, Locale.US, "%.2f"))
            }
        }
    }
}
