package app.cache

import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Pauses 2 ms before each file, so a long walk keeps yielding to other coroutines.
 */
fun fileWalkFlow(rootDir: File): Flow<File> = flow {
    try {
        for (f in rootDir.walk()) {
            delay(2)
            emit(f)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * [fileWalkFlow] as a flow body, for CacheEntrySource(FileWalkFlow(dir)).
 */
class FileWalkFlow(private val rootDir: File) : suspend (FlowCollector<File>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<File>) = collector.emitAll(fileWalkFlow(rootDir))
}
