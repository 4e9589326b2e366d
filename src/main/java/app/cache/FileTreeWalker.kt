package app.cache

import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class FileTreeWalker(
    private val root: File,
) : suspend (FlowCollector<File>) -> Unit {
    // Used as a flow body: CacheEntrySource(FileTreeWalker(dir)) emits every file of the tree.
    override suspend fun invoke(collector: FlowCollector<File>) = collect(collector)


    suspend fun collect(collector: FlowCollector<File>) {
        // An exception from the walk is printed and ends the walk early.
        val walkTopDown = root.walk().iterator()
        while (true) {
            val file = try {
                if (!walkTopDown.hasNext()) break
                walkTopDown.next()
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
            collector.emit(file)
        }
    }
}
