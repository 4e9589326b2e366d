/*
 * Extractor for CoroutineDispatcher.KEY: returns the element when it is a CoroutineDispatcher and
 * null otherwise, so other interceptors do not match.
 */
package app.clean.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import app.clean.coroutine.CoroutineDispatcher

object ElementCaster : Lambda<CoroutineDispatcher?>(1),
        Function1<CoroutineContext.Element, CoroutineDispatcher?> {

    override fun invoke(element: CoroutineContext.Element): CoroutineDispatcher? =
        element as? CoroutineDispatcher
}
