/*
 * Resolves APK details for a file on the IO dispatcher and stores them in Compose state once they
 * are ready.
 */
package app.clean.check

import android.content.Context
import androidx.compose.runtime.MutableState
import app.cache.ApkInfo
import app.media.ApkFileBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadApkInfoState(
    context: Context,
    source: ApkFileBean,
    state: MutableState<ApkInfo?>
) {
    // Runs FileResolver as a suspend lambda, with the IO scope as its receiver.
    val result = withContext(Dispatchers.IO) {
        (FileResolver(context, source, null) as suspend CoroutineScope.() -> ApkInfo)(this)
    }
    state.value = result
}
