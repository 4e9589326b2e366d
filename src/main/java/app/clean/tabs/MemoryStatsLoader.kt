/*
 * Fills two holders: sizeHolder gets the formatted cumulative cleaned size from prefs, and
 * memoryState gets a MemoryStats snapshot from ActivityManager.
 */
package app.clean.tabs

import android.app.ActivityManager
import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils
import app.device.MemoryStats
import com.norroro.clean.CleanApplication
import kotlin.jvm.internal.Ref

/**
 * 加载累计清理大小和内存使用数据。
 */
class MemoryStatsLoader(
    private val sizeHolder: Ref.ObjectRef<Pair<String, String>>,
    private val context: Context,
    private val memoryState: MutableState<MemoryStats>
) {
    /**
     * 先读取累计清理大小，再计算内存占用。
     */
    suspend operator fun invoke() {
        // A missing key yields 0 bytes, which is formatted like any other value.
        val total = CleanApplication.prefs.getLong("cleanTotalSize", 0L)
        sizeHolder.element = AnalyticsUtils.formatBytesResult(total)

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memInfo)

        // Used memory is derived, not read: a total of 8,000,000,000 with 3,000,000,000 available
        // gives 5,000,000,000 used.
        memoryState.value = MemoryStats(
            total = memInfo.totalMem,
            available = memInfo.availMem,
            used = memInfo.totalMem - memInfo.availMem
        )
    }
}
