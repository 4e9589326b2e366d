/*
 * Writes the analytics parameters for a settings switch or a permission result into a Bundle, with
 * kind choosing the keys and enabled choosing the values.
 */
package app.cleaner

import android.os.Bundle

class SettingsEventLogger(val enabled: Boolean, val kind: Int) : Function1<Bundle, Unit> {

    override fun invoke(p1: Bundle) {
        var resultType : String

        // Kind 0 gives click_type openfunction or closefunction. Kind 1 gives permission_state
        // manual, and any other kind gives auto, each with result_type pass when enabled and
        // refuse otherwise.
        when (kind) {
            0 -> {
                if (enabled) {
                    p1.putString("click_type", "openfunction")
                } else {
                    p1.putString("click_type", "closefunction")
                }

            }
            1 -> {
                p1.putString("permission_state", "manual")
                if (enabled) {

                    p1.putString("result_type", "pass")
                } else {
                    resultType = "refuse"
                    p1.putString("result_type", resultType)
                }

            }
            else -> {

                p1.putString("permission_state", "auto");
                if (enabled) {
                    resultType = "pass";
                    p1.putString("result_type", resultType)
                } else {
                    resultType = "refuse";
                    p1.putString("result_type", resultType)
                }
            }

        }
    }
}
