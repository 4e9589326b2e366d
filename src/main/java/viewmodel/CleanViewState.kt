package viewmodel

import android.app.Application
import android.content.Context
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import app.analytics2.RecommendInfo
import app.cache.FileBean
import app.storage.MemoryStats
import com.norroro.clean.CleanApplication
import storage.StorageInfo

/**
 * State of the home screen (MainActivity): storage ring, dashboard items, red dots and the
 * recommendation shown by the exit dialog.
 */
class CleanViewState(application: Application) : AndroidViewModel(application) {

    // What the exit dialog recommends: icon res, description and function name.
    data class Recommend(val type: Int, val desc: String, val name: String)

    val recommend: MutableState<Recommend?> = mutableStateOf(null)
    // The resident notification's junk numbers, fed by CleanFlowAdapter kind 10.
    val memoryState: MutableState<MemoryStats> = mutableStateOf(MemoryStats(1L, 1L, 0L))
    val recommendedFunction: MutableState<RecommendInfo?> = mutableStateOf(null)
    val storageInfo: MutableState<StorageInfo> = mutableStateOf(StorageInfo(1L, 0L, 1L))
    val batteryLevel: MutableIntState = mutableIntStateOf(0)
    // Download and upload speed in bytes per second from the last speed test.
    val networkSpeed: MutableState<Pair<Long, Long>> = mutableStateOf(0L to 0L)
    // "clicked…" keys of the tiles already opened, and of those that show a red dot or badge.
    val clickedItems: MutableState<Set<String>> = mutableStateOf(emptySet())
    val redDotItems: MutableState<Set<String>> = mutableStateOf(emptySet())
    val badgeItems: MutableState<Set<String>> = mutableStateOf(emptySet())
    // The junk found by the last scan by category, and the size it is measured against (settings page).
    data class ScanInfo(val totalSize: Long)

    val junkGroups: MutableState<Map<String, List<FileBean>>> = mutableStateOf(emptyMap())
    val scanInfo: MutableState<ScanInfo> = mutableStateOf(ScanInfo(1L))

    init {
        refresh(application)
    }

    /** Reads storage, battery level and the tile flags again; MainActivity calls it on resume. */
    fun refresh(context: Context) {
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.totalBytes
        val free = stat.availableBytes
        // A zero total (no data partition reported) would divide by zero in the storage ring.
        storageInfo.value = StorageInfo(total.coerceAtLeast(1L), total - free, free)
        scanInfo.value = ScanInfo(total.coerceAtLeast(1L))
        val battery = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        batteryLevel.intValue = battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).coerceIn(0, 100)
        val prefs = CleanApplication.prefs
        val keys = listOf(
            "clickedNotifyCleaner", "clickedDeviceStatus", "clickedBatteryInfo", "clickedSpeedTest",
            "clickedLargeFile", "clickedDuplicateImage",
        )
        clickedItems.value = keys.filter { prefs.getBoolean(it, false) }.toSet()
        redDotItems.value = keys.toSet() - clickedItems.value
        badgeItems.value = redDotItems.value
    }
}
