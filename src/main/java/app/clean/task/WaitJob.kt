/*
 * Passes the given string state to `FileScanner.streamFilePaths` and suspends until it returns.
 */
package app.clean.task

import androidx.compose.runtime.MutableState
import app.cache.FileScanner

class WaitJob(private val visibleState: MutableState<String>) {
    suspend fun run() {
        FileScanner.streamFilePaths(visibleState)
    }
}
