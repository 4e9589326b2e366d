/*
 * Supplies zero-argument lambdas that return null for every kind.
 */
package app.lambda

import kotlin.jvm.internal.Lambda

class NullLambda(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), () -> Any? {

    /**
     * The kind is kept but does not affect the result.
     */
    override fun invoke(): Any? = when (kind) {
        else -> null
    }

    companion object {
        /**
         * Two shared instances that differ only in kind, 0 or 1.
         */
        @JvmField
        val nullInstance = NullLambda(0, 0)

        @JvmField
        val nullInstanceAlt = NullLambda(0, 1)
    }
}
