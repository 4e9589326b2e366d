package app.clean.task

import app.cache.FileScanner

class PreloadStateTask(
    private val state: S.Z_2<Any?>
) {

    suspend fun execute() {
        // All work is passed to FileScanner.streamFilePaths with the given state.
        FileScanner.streamFilePaths(state)
    }
}
