package app.action

import android.os.Bundle
import cleanservice.DispatchingFunction

/**
 * One invokable covers several activity callbacks that take one argument. The kind picks the
 * callback, and target and the argument must have the matching types or the cast throws.
 */
class ActivityCallback(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            // The splash's agree button: fills the "start_privacy_click" event.
            16 -> (arg as Bundle).putString("click_type", "agree")
            // The About password field: DispatchingFunction kind 1 keeps the typed text.
            1 -> DispatchingFunction(target, 1).invoke(arg)
        }
    }
}
