package app.cache

import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Pauses 2 ms before each file, so a long walk keeps yielding to other coroutines.
 */
fun fileWalkFlow(rootDir: File): Flow<File> = flow {
    try {
        for (f in rootDir.walk()) {
            delay(2)
            emit(f)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
