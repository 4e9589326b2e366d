/*
 * Streams file paths into the given state through FileScanner when refresh is called.
 */
package app.clean.task

import androidx.compose.runtime.MutableState
import app.cache.FileScanner

class StorageRefreshWork(private val result: MutableState<String>) {
    suspend fun refresh() {
        FileScanner.streamFilePaths(result)
    }
}
