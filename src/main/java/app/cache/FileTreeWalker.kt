package app.cache

import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class FileTreeWalker(
    private val root: File,
) {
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
