package app.concurrent

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Doubly linked node unlinked by compare-and-set on _prev and _next. END_MARKER in _next marks the
 * tail.
 */
abstract class LockFreeNode(_prev: LoadFirstCallContinuation?) {

    @Volatile private var _next: Any? = null
    @Volatile private var _prev: Any? = _prev

    fun getNext(): LockFreeNode? {
        val next = _next
        // The END_MARKER sentinel reads as null, so the tail reports no successor.
        return if (next === AdEntity.END_MARKER) null else next as LockFreeNode?
    }

    abstract val isRemoved: Boolean

    /**
     * Drops the reference to the previous node.
     */
    fun clearPrev() {
        // lazySet publishes the null without a full fence.
        prevUpdater.lazySet(this, null)
    }

    fun remove() {
        if (getNext() == null) return // noop: remove on tail
        outer@ while (true) {
            var prev = prevUpdater[this] as LockFreeNode?
            while (prev != null && prev.isRemoved) { // skip over removed previous nodes
                prev = prevUpdater[prev] as LockFreeNode?
            }
            var next = getNext()!!    // non-null while not removed
            while (next.isRemoved) {  // skip over removed nodes
                next = next.getNext() ?: break // stop at the tail
            }
            while (true) {
                val nextPrev = prevUpdater[next] as LockFreeNode?
                val expectedPrev = if (nextPrev == null) null else prev
                do {
                    // Winning this swap performs the unlink. On failure the loop repeats while
                    // next's prev is unchanged, and re-reads it otherwise.
                    if (prevUpdater.compareAndSet(next, nextPrev, expectedPrev)) {
                        if (prev != null) nextUpdater.set(prev, next)
                        // Retry if next or prev got removed in the meantime
                        if ((next.isRemoved && next.getNext() != null) || (prev != null && prev.isRemoved)) continue@outer // retry from scratch
                        return
                    }
                } while (prevUpdater[next] === nextPrev)
            }
        }
    }

    companion object {
        val nextUpdater: AtomicReferenceFieldUpdater<LockFreeNode, Any> = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode::class.java, Any::class.java, "_next")
        val prevUpdater: AtomicReferenceFieldUpdater<LockFreeNode, Any> = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode::class.java, Any::class.java, "_prev")
    }
}
