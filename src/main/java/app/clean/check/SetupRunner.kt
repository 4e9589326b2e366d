package app.clean.check

import androidx.compose.runtime.MutableState
import app.cache.FileScanner

/**
 * Suspends while FileScanner streams file paths into the given string state.
 */
suspend fun setupRunner(scrollState: MutableState<String>) {
    FileScanner.streamFilePaths(scrollState)
}
