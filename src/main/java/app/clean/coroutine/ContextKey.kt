package app.clean.coroutine

import kotlin.coroutines.CoroutineContext

// Key that also matches its base key; the element is taken out through the extractor.
class ContextKey(
    baseKey: CoroutineContext.Key<*>,
    val extractor: Function1<CoroutineContext.Element, *>
) : CoroutineContext.Key<CoroutineContext.Element> {

    /**
     * A key built on a ContextKey points to that key's base, so nesting of any depth ends at one
     * plain key.
     */
    val topKey: CoroutineContext.Key<*> =
        if (baseKey is ContextKey) baseKey.topKey else baseKey
}
