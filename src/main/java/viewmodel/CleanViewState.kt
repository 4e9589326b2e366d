package viewmodel

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import app.analytics2.RecommendBean
import app.analytics2.RecommendInfo
import app.cache.CacheEntrySource
import app.cache.FileBean
import app.cache.FileFilterFlow
import app.cache.FileMapper
import app.cache.FileTreeWalker
import app.cache.FileWalkFlow
import app.cache.ListFileFlow
import app.cache.loadInstalledApps
import app.storage.MemoryStats
import app.storage.StatsFetcher
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.ui.activity.ApksActivity
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.AppsActivity
import com.norroro.clean.ui.activity.BatteryInfoActivity
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.DevicesActivity
import com.norroro.clean.ui.activity.DuplicateActivity
import com.norroro.clean.ui.activity.LargeFilesActivity
import com.norroro.clean.ui.activity.MainActivity
import com.norroro.clean.ui.activity.SpeedTestActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.toList
import scan.ActivityFlowStage
import storage.StorageInfo
import java.io.File

/**
 * State of the home screen (MainActivity): storage ring, dashboard items, red dots and the
 * recommendation shown by the exit dialog. WidgetRefresher refreshes it on each resume and
 * mainStartCoroutine feeds it the resident notification's figures.
 */
class CleanViewState(application: Application) : AndroidViewModel(application) {

    // What the exit dialog recommends (icon, name, text) and opens (target class, extra, event name).
    val recommendedFunction: MutableState<RecommendInfo?> = mutableStateOf(null)
    // The resident notification's junk numbers, fed by CleanFlowAdapter kind 10.
    val memoryState: MutableState<MemoryStats> = mutableStateOf(MemoryStats(1L, 1L, 0L))
    // The data partition's total and used bytes, read by WidgetRefresher on each resume (StatsFetcher).
    val mainState: MutableState<StatsFetcher.Stats> = mutableStateOf(StatsFetcher.Stats(1L, 0L))
    // The same figures as the storage ring and the settings card read them. A zero total (no data
    // partition reported) would divide by zero there.
    val storageInfo: State<StorageInfo> = derivedStateOf {
        val stats = mainState.value
        StorageInfo(stats.totalSize.coerceAtLeast(1L), stats.usedSize, stats.totalSize - stats.usedSize)
    }
    val batteryLevel: MutableIntState = mutableIntStateOf(0)
    // Download and upload speed in bytes per second from the last speed test.
    val networkSpeed: MutableState<Pair<Long, Long>> = mutableStateOf(0L to 0L)
    // The "clicked…" keys of the home tiles; a tile's key is set once it has been opened.
    val cardKeys = listOf(
        "clickedNotifyCleaner", "clickedDeviceStatus", "clickedBatteryInfo", "clickedSpeedTest",
        "clickedLargeFile", "clickedDuplicateImage",
    )
    // The tiles not opened yet, as WidgetRefresher reads them on each resume; the first two and the rest.
    val visibleCards: MutableState<List<String>> = mutableStateOf(cardKeys)
    val topCards: MutableState<MutableList<String>> = mutableStateOf(mutableListOf())
    val moreCards: MutableState<MutableList<String>> = mutableStateOf(mutableListOf())
    // The tiles already opened, and those that show a red dot or badge (the visible cards).
    val clickedItems: State<Set<String>> = derivedStateOf { cardKeys.toSet() - visibleCards.value.toSet() }
    val redDotItems: State<Set<String>> = derivedStateOf { visibleCards.value.toSet() }
    val badgeItems: State<Set<String>> get() = redDotItems
    // The junk found by the last scan by category, and the size it is measured against (settings page).
    data class ScanInfo(val totalSize: Long)

    val junkGroups: MutableState<Map<String, List<FileBean>>> = mutableStateOf(emptyMap())
    val scanInfo: State<ScanInfo> = derivedStateOf { ScanInfo(storageInfo.value.total) }

    /**
     * The functions the exit dialog can recommend, each with the key under which its scan-end code
     * stores its last use.
     */
    fun recommendBeans(context: Context): List<RecommendBean> = listOf(
        RecommendBean(0, R.mipmap.ic_box_junk, context.getString(R.string.zm_cj), context.getString(R.string.ai_clean_tip),
            "lastCleanTime", context.getString(R.string.push_clean_desc), "AIclean", CleanActivity::class.java),
        RecommendBean(1, R.mipmap.img_notify_screen_2, context.getString(R.string.zm_lc), context.getString(R.string.large_files_tip),
            "lastLargeFileTime", null, "largeFiles", LargeFilesActivity::class.java),
        RecommendBean(2, R.mipmap.img_notify_screen_3, context.getString(R.string.duplicate_files), context.getString(R.string.duplicate_tip),
            "lastDuplicateImageTime", null, "DuplicateImage", DuplicateActivity::class.java),
        RecommendBean(3, R.mipmap.ic_box_other, context.getString(R.string.apks), context.getString(R.string.apks_tip),
            "lastApksTime", null, "apks", ApksActivity::class.java),
        RecommendBean(4, R.mipmap.ic_box_storage, context.getString(R.string.app_manager_title),
            context.getString(R.string.appManager_preSys_desc_app9_out1), "lastAppTime",
            context.getString(R.string.usage_access_desc), "apps", AppsActivity::class.java),
        RecommendBean(5, R.mipmap.img_app_process, context.getString(R.string.app_process_title),
            context.getString(R.string.improve_performance), "lastProcessTime", null, "appprocess", AppProcessActivity::class.java),
        RecommendBean(6, R.mipmap.ic_home_battery, context.getString(R.string.battery_info_tile), context.getString(R.string.battery_info_tip),
            "lastBatteryTime", null, "BatteryInfo", BatteryInfoActivity::class.java),
        RecommendBean(7, R.mipmap.ic_home_device, context.getString(R.string.device_status), context.getString(R.string.device_status_tip),
            "lastDeviceTime", null, "devicestatus", DevicesActivity::class.java),
        RecommendBean(8, R.mipmap.ic_home_speed, context.getString(R.string.speed_test), context.getString(R.string.speed_test_tip),
            "lastSpeedTestTime", null, "SpeedTest", SpeedTestActivity::class.java),
        RecommendBean(9, R.mipmap.ic_home_notify_cleaner, context.getString(R.string.notification_cleaner),
            context.getString(R.string.notice_clean_tip), "lastNotifyCleanerTime",
            context.getString(R.string.description_uninstall_apps), "noticeclean", CleanerActivity::class.java),
    )

    /**
     * Recommends the first function never used, else the one used longest ago: its never-used
     * text, or after a use its own text where it has one.
     */
    fun pickRecommend(context: Context) {
        val prefs = CleanApplication.prefs
        val localized = ContextCompat.getContextForLanguage(context)
        val bean = recommendBeans(localized).minBy { prefs.getLong(it.lastScanKey, -1L) }
        val used = prefs.contains(bean.lastScanKey)
        val content = if (used) bean.customContent ?: bean.neverScanContent else bean.neverScanContent
        recommendedFunction.value =
            RecommendInfo(bean.resIcon, bean.name, content, bean.eventName, bean.targetClz, bean.extra)
    }

    /** The installed apps, which the app process page starts from (MainActivity.appList). */
    fun loadAppData(context: Context) {
        MainActivity.appList.value = loadInstalledApps(context)
    }

    /**
     * Walks external storage with the junk clean's scans (CleanActivityLoader's jobs: tmp and log
     * files, ad folders, thumbnails, empty folders, apks) and keeps what each finds.
     */
    suspend fun scanStorage(context: Context) {
        val root: File? = Environment.getExternalStorageDirectory()
        val readable = Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()
        val none: Flow<FileBean> = emptyFlow()
        val temp: Flow<FileBean> = if (readable && root != null) CacheEntrySource(
            FileFilterFlow(CacheEntrySource<File>(FileWalkFlow(root)), listOf("tmp", "log", "xlog"), 1), 3
        ) else none
        val ads: Flow<FileBean> = if (readable && root != null) CacheEntrySource(
            FileFilterFlow(CacheEntrySource<File>(FileTreeWalker(root)), listOf("ads", "advert", "promo"), 0), 0
        ) else none
        val thumbnails: Flow<FileBean> = if (root != null) CacheEntrySource(
            FileMapper(CacheEntrySource<File>(ListFileFlow(listOf("Pictures", "Videos", "Music").map { File(root, "$it/.thumbnails") })), 3), 4
        ) else none
        val emptyFolders: Flow<FileBean> = if (readable && root != null) CacheEntrySource(
            FileMapper(CacheEntrySource<File>(FileTreeWalker(root)), 2), 2
        ) else none
        val apks: Flow<FileBean> = if (readable && root != null) ActivityFlowStage(
            0, FileMapper(CacheEntrySource<File>(FileTreeWalker(root)), 0), context
        ) else none
        junkGroups.value = mapOf(
            "tempLog" to temp.toList(), "adFolders" to ads.toList(), "thumbnails" to thumbnails.toList(),
            "emptyFolders" to emptyFolders.toList(), "apks" to apks.toList(),
        )
    }
}
