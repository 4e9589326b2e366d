package app.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Passes on the files of [source] that match [names]. Kind 1 matches regular files by extension
 * (ExtensionFilter); kind 0 matches files and folders whose name is one of [names], ignoring case.
 */
class FileFilterFlow(
    private val source: Flow<*>,
    private val names: List<String>,
    private val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (kind == 1) {
            source.collect(ExtensionFilter(collector, names, kind))
        } else {
            source.collect { value ->
                val file = value as File
                if (names.any { file.name.equals(it, ignoreCase = true) }) collector.emit(file)
            }
        }
    }
}
