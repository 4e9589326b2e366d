/*
 * Base for dispatchers held in a coroutine context under the ContinuationInterceptor key.
 * Subclasses supply dispatch, dispatchYield defaults to it, and isDispatchNeeded is true for every
 * class except DirectDispatcher. get and minusKey accept the plain interceptor key, or a
 * ContextKey whose own key or top key equals this element's key, in which case the key's extractor
 * decides whether this element counts.
 */
package app.clean.coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import parallel.BoundedDispatcher
import parallel.ParallelismCheck

abstract class CoroutineDispatcher : AbstractCoroutineContextElement, ContinuationInterceptor {

    constructor() : super(ContinuationInterceptor) {}

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    open fun dispatchYield(context: CoroutineContext, block: Runnable) {
        dispatch(context, block)
    }

    open fun isDispatchNeeded(context: CoroutineContext): Boolean =
        this !is DirectDispatcher

    open fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        ParallelismCheck.check(parallelism)
        return BoundedDispatcher(this, parallelism)
    }

    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var item: E? = null
        if (key is ContextKey) {
            // Example: KEY's top key is the interceptor key and its extractor is ElementCaster, so
            // get(KEY) returns this dispatcher.
            if (this.key == key || key.topKey == this.key) {
                val extracted = key.extractor(this) as E?
                if (extracted != null) {
                    item = extracted
                }
            }
        } else if (ContinuationInterceptor.Key == key) {
            item = this as E
        }
        return item
    }

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is ContextKey) {
            // A matching ContextKey whose extractor returns null leaves the context unchanged.
            if ((this.key == key || key.topKey == this.key) && key.extractor(this) != null) {
                return EmptyCoroutineContext
            }
        } else {
            if (ContinuationInterceptor.Key == key) {
                return EmptyCoroutineContext
            }
        }
        return this
    }

    override fun toString(): String = javaClass.simpleName + "@" + CoroutineBuilders.addressOf(this)

    companion object {
        val KEY = ContextKey(ContinuationInterceptor.Key, ElementCaster)
    }
}
