/*
 * Streams file paths from FileScanner into the given string state when executed.
 */
package app.clean.task

import androidx.compose.runtime.MutableState
import app.cache.FileScanner

class PreloadStateTask(
    private val state: MutableState<String>
) {

    suspend fun execute() {
        FileScanner.streamFilePaths(state)
    }
}
