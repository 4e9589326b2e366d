/*
 * Keeps a zero-argument function, which must be a Lambda or the constructor throws.
 */
package app.holder

import kotlin.jvm.internal.Lambda

class FunctionHolder(function: Function0<*>) {

    val function: Lambda<*> = function as Lambda<*>
}
