package app.cache

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Emits files in list order. An exception ends the flow early and is rethrown.
 */
fun listFileFlow(files:List<File>): Flow<File> = flow {
    try {
        for (file in files) {
            emit(file)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }
}

/**
 * [listFileFlow] as a flow body, for CacheEntrySource(ListFileFlow(files)).
 */
class ListFileFlow(private val files: List<File>) : suspend (FlowCollector<File>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<File>) = collector.emitAll(listFileFlow(files))
}
