/*
 * Function objects that cast their argument to a type chosen by index and discard the result, so a
 * mismatched argument throws ClassCastException.
 */
package app.compat.ime

import androidx.compose.runtime.State

internal class ActionHandler(private val index: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> (value as Number).toLong()
            1 -> value as List<*>
            else -> value as State<*>
        }
    }

    companion object {
        val noOp = ActionHandler(0)
        val listConsumer = ActionHandler(1)
        val stateConsumer = ActionHandler(2)
    }
}
