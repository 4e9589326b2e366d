package app.clean.progress

import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import storage.StorageInfo

/**
 * Collects the home pager's page. Each time the Settings page (2) shows, it reloads that page's
 * figures: the cleaned total into sizeHolder and the device storage into progressState, with
 * loadingState true while they are read.
 */
class CleanTabProgressCollector(
    private val context: Context,
    private val progressState: MutableState<Any?>,
    private val sizeHolder: Ref.ObjectRef<Pair<String, String>>,
    private val loadingState: MutableState<Boolean>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value != 2) return
        loadingState.value = true
        sizeHolder.element = AnalyticsUtils.formatBytesResult(CleanApplication.prefs.getLong("cleanTotalSize", 0L))
        progressState.value = withContext(Dispatchers.IO) {
            val stat = StatFs(Environment.getDataDirectory().path)
            StorageInfo(stat.totalBytes.coerceAtLeast(1L), stat.totalBytes - stat.availableBytes, stat.availableBytes)
        }
        loadingState.value = false
    }
}
