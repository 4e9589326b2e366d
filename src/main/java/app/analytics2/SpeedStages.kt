package app.analytics2

import kotlin.coroutines.Continuation

/** Filter of the second measurement: keeps the samples that carry bytes. */
class SpeedFirstStage(arity: Int, completion: Continuation<*>?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(sample: Any?) = (sample as SpeedSample).perBytes > 0
}

/** Filter of the second measurement: keeps the samples whose total has grown since the last one kept. */
class SpeedSecondStage(arity: Int, completion: Continuation<*>?) : suspend (Any?) -> Boolean {
    private var lastTotal = 0L

    override suspend fun invoke(sample: Any?): Boolean {
        val total = (sample as SpeedSample).totalBytes
        if (total <= lastTotal) return false
        lastTotal = total
        return true
    }
}
