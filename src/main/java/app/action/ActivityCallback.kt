package app.action

import cleanservice.DispatchingFunction

/**
 * The callers' name for DispatchingFunction where a Unit callback is wanted:
 * kind 1 keeps the About password field's text, kind 16 fills the splash's "start_privacy_click".
 * The kind picks the branch, and target and the argument must have its types or the cast throws.
 */
class ActivityCallback(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        DispatchingFunction(target, kind).invoke(arg)
    }
}
