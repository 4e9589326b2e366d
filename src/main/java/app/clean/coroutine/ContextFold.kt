/*
 * Two-argument functions for folding over coroutine context elements, picked by kind: kind 1
 * returns the accumulated Boolean flag unchanged, and every other kind adds the element to the
 * accumulated context.
 */
package app.clean.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class ContextFold(arity: Int, val kind: Int) : Lambda<Any?>(arity),
        Function2<Any?, Any?, Any?> {

    override fun invoke(a: Any?, b: Any?): Any? = when (kind) {
        0 -> (a as CoroutineContext).plus(b as CoroutineContext.Element)
        1 -> {
            // The accumulated flag is passed through unchanged for every element.
            val flag = a as Boolean
            // The cast still rejects anything that is not a context element.
            b as CoroutineContext.Element
            flag
        }
        else -> (a as CoroutineContext).plus(b as CoroutineContext.Element)
    }

    companion object {
        val ELEMENT_FOLD = ContextFold(2, 0)
        val FLAG_FOLD = ContextFold(2, 1)
    }
}
