/*
 * Turns a top-down walk of a directory tree into a cold Flow of File, pausing 2 ms before each
 * item, and FileWalkFlow wraps it as a flow-body lambda.
 */
package app.cache

import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

fun fileWalkFlow(rootDir: File): Flow<File> = flow {
    // Errors from delay or emit are rethrown so cancellation propagates, while errors from the
    // walk itself are printed and end the flow.
    var inDownstream = false
    try {
        for (f in rootDir.walk()) {
            inDownstream = true
            delay(2)
            emit(f)
            inDownstream = false
        }
    } catch (e: Exception) {
        if (inDownstream) throw e
        e.printStackTrace()
    }
}

/**
 * [fileWalkFlow] as a flow body, for CacheEntrySource(FileWalkFlow(dir)).
 */
class FileWalkFlow(private val rootDir: File) : suspend (FlowCollector<File>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<File>) = collector.emitAll(fileWalkFlow(rootDir))
}
