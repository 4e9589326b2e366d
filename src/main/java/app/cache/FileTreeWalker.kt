package app.cache

import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class FileTreeWalker(
    private val root: File,
) : suspend (FlowCollector<File>) -> Unit {
    // Used as a flow body: CacheEntrySource(FileTreeWalker(dir)) emits every file of the tree.
    override suspend fun invoke(collector: FlowCollector<File>) = collect(collector)


    suspend fun collect(collector: FlowCollector<File>) {
        // An exception from the walk or the collector is printed and ends the walk early.
        try {
            val walkTopDown = root.walk().iterator()
            while (walkTopDown.hasNext()) {
                val file = walkTopDown.next()
                collector.emit(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
