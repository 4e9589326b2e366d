/*
 * Forwards only regular files whose extension matches an entry in extensions, ignoring case, to
 * the wrapped collector; directories and other files are dropped.
 */
package app.cache

import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class ExtensionFilter(
    val upstream: FlowCollector<Any?>,
    val extensions: List<String>,
    val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every emitted value must be a File, or the cast throws.
        val file = value as File
        if (file.isFile) {
            if (extensions.any { file.extension.equals(it, ignoreCase = true) }) {
                upstream.emit(value)
            }
        }
    }
}
