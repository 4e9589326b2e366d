/*
 * Runs preloadBlock on the Default dispatcher and suspends until it finishes.
 */
package ads2

import com.norroro.clean.CleanApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun preloadCoroutine(application: CleanApplication) {
    withContext(Dispatchers.Default) { preloadBlock(application) }
}
