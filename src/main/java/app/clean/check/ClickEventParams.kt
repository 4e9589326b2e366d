package app.clean.check

import android.os.Bundle

/**
 * The cleaning screen's click parameters: its function type and the whole seconds since it started.
 * variant is CleanClickAction's case (0 and 1 for kind 0, 2 and 3 otherwise); every case fills the same.
 */
class ClickEventParams(
    private val functionType: String,
    private val startTime: Long,
    private val variant: Int,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("function_type", functionType)
        bundle.putLong("time", (System.currentTimeMillis() - startTime) / 1000)
    }
}
