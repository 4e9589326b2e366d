/*
 * Acts as a one-argument callback whose behaviour is picked by kind. Kind 0 stores an incoming Int
 * as the shared selection. Kind 1 and all other values cast the argument to a Bundle and fill in
 * the click type plus a one-based result from that selection.
 */
package app.clean.check

import android.os.Bundle
import androidx.compose.runtime.MutableIntState

internal class EventBundleLogger(
    private val selection: MutableIntState,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> selection.intValue = value as Int
            1 -> {
                val bundle = value as Bundle
                bundle.putString("click_type", "close")
                // A negative selection leaves result_type out; index 2 is written as "3".
                if (selection.intValue >= 0) {
                    bundle.putString("result_type", (selection.intValue + 1).toString())
                }
            }
            else -> {
                val bundle = value as Bundle
                bundle.putString("click_type", "submit")
                // Written unconditionally, so a selection of -1 becomes "0".
                bundle.putString("result_type", (selection.intValue + 1).toString())
            }
        }
    }
}
