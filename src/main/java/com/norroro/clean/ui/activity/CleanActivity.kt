@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.norroro.clean.ui.activity

import app.clean.task.CleanTimeSaver
import android.text.format.Formatter
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cache.FileBean
import app.clean.task.CleanActivityLoader
import app.clean.task.CleanActivityLoader2
import app.clean.task.ScanAndCleanTask
import app.clean.task.ActivityActionLambda
import kotlinx.coroutines.launch
import app.clean.task.CleanActivityAction
import app.clean.task.ScanEndLogger
import app.clean.task.ScanningShow
import app.clean.task.CleanItemsContent
import app.clean.task.saveCleanResult
import app.analytics2.AnalyticsUtils
import app.util2.showCleanDialog
import app.ui.compose.rememberPermissionRequester
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import permission.PermissionRequester
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.roundToInt

/**
 * Junk scan and clean: scans external storage for caches, apks, tmp/log files, empty folders and ad
 * folders, lists what it found (all selected), and deletes the selected entries on "Clean".
 */
class CleanActivity : BaseActivity() {

    companion object {
        /** Set by the guides before they open this screen. */
        @JvmField
        var fromGuide = false

        /** When set, leaving this screen opens MainActivity (once). */
        @JvmField
        var openMainOnFinish = false

        @JvmField
        val staticFlag = false

        @JvmField
        val cleanFlag = false

        @JvmField
        val defaultFlag = false

        @JvmField
        val debugMode = false
    }

    val scanning = mutableStateOf(false)
    val progress = Animatable(0f)
    val showStorageDialog = mutableStateOf(false)
    val dialogVisible = mutableStateOf(false)
    val cleanClicked = mutableStateOf(false)
    val guideHint = mutableStateOf<Rect?>(null)
    var scanJob: Job? = null

    val junkSize = mutableLongStateOf(0L)

    /** Size of the selected entries when the scan ended. */
    val _totalSize = mutableLongStateOf(0L)
    @JvmField
    val totalSize = _totalSize
    val cleanSize = mutableLongStateOf(0L)

    /** Size selected for cleaning; the selection actions move it with each toggle. */
    @JvmField
    val cleanedSize = mutableLongStateOf(0L)
    /** Size found so far; each scan job's per-entry step adds to it. */
    @JvmField
    val lastTick = mutableLongStateOf(0L)
    var adShown = false

    /** The path the scanning screen shows, streamed by ScanningShow's WaitJob. */
    val scanPath = mutableStateOf("")

    val cacheFiles = mutableStateListOf<FileBean>()
    val apkFiles = mutableStateListOf<FileBean>()
    val largeFiles = mutableStateListOf<FileBean>()
    val logFiles = mutableStateListOf<FileBean>()
    val residualFiles = mutableStateListOf<FileBean>()
    val adFiles = mutableStateListOf<FileBean>()

    /** Files that "Clean" deletes (CleanActivityLoader2 reads this field). */
    @JvmField
    val selectedItems = mutableListOf<File>()

    fun setCleanedSize(size: Long) {
        cleanedSize.longValue = size
    }

    fun setCleanSize(size: Long) {
        cleanSize.longValue = size
    }

    fun cacheItems() = cacheFiles
    fun apkItems() = apkFiles
    fun logItems() = logFiles
    fun residualItems() = residualFiles
    fun tempItems() = largeFiles
    fun adItems() = adFiles

    private fun allLists() = listOf(cacheFiles, apkFiles, largeFiles, logFiles, residualFiles, adFiles)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        startScan()
    }

    /** Completed by CleanTabTask when the storage dialog's Allow has brought all-files access. */
    private var storageAnswer = CompletableDeferred<Unit>()

    /** Bumped by startScan; the screen's scan effect restarts on each change. */
    private val scanRound = mutableIntStateOf(0)

    /** Clears the last result and scans again; found entries start selected. */
    fun startScan() {
        scanJob?.cancel()
        allLists().forEach { it.clear() }
        selectedItems.clear()
        junkSize.longValue = 0L
        lastTick.longValue = 0L
        cleanedSize.longValue = 0L
        dialogVisible.value = false
        scanRound.intValue++
    }

    /** Set by ScanAndCleanTask when storage access is granted below API 30. */
    val storageAllowed = mutableStateOf(false)

    /**
     * One scan, run in the screen's composition scope (its frame clock drives [progress]) by
     * ScanAndCleanTask, which also shows the "inter" interstitial when the scan ends.
     */
    private suspend fun runScan(scope: CoroutineScope, requester: PermissionRequester) {
        storageAnswer = CompletableDeferred()
        progress.snapTo(0f)
        ScanAndCleanTask(this, storageAnswer, requester, storageAllowed).invoke(scope)
        cleanSize.longValue = _totalSize.longValue
        scanning.value = false
        ScanEndLogger(this, AnalyticsUtils.formatSizePair(cleanedSize.longValue)).run()
    }

    /** Runs all scan jobs at once (CleanActivityLoader), which fill the lists. */
    suspend fun scanFiles() = coroutineScope {
        CleanActivityLoader(this@CleanActivity).invoke(this)
    }

    /**
     * Deletes the selected files and drops them from the lists; the clean time (CleanTimeSaver) and the totals
     * (saveCleanResult) are stored, then showCleanDialog plays the clean and shows the result.
     */
    private suspend fun clean() {
        @Suppress("UNCHECKED_CAST")
        val delete = CleanActivityLoader2(this, null) as suspend CoroutineScope.() -> Any?
        withContext(Dispatchers.IO, delete)
        allLists().forEach { list -> list.removeAll { it.file in selectedItems } }
        selectedItems.clear()
        // Records the clean time (the scan's 24-hour rule reads it) and refreshes the resident notification.
        @Suppress("UNCHECKED_CAST")
        coroutineScope(CleanTimeSaver(2, null) as suspend CoroutineScope.() -> Any?)
        saveCleanResult(this)
        cleanClicked.value = false
        dialogVisible.value = true
    }

    @Composable
    override fun setComposeContent() {
        val requester = rememberPermissionRequester()
        LaunchedEffect(scanRound.intValue) {
            scanJob = coroutineContext.job
            runScan(this, requester)
        }
        LaunchedEffect(cleanClicked.value) {
            if (cleanClicked.value) clean()
        }
        LaunchedEffect(scanning.value) {
            ScanningShow(scanning.value, scanPath, null).invoke(this, null)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .padding(16.dp)
        ) {
            Text(text = stringResource(R.string.ai_clean_title), fontSize = 20.sp)
            val size = if (dialogVisible.value) cleanedSize.longValue else lastTick.longValue
            Text(
                text = (if (scanning.value) stringResource(R.string.scanning) + " ${(progress.value * 100).roundToInt()}% " else "") +
                        Formatter.formatFileSize(this@CleanActivity, size),
                fontSize = 28.sp,
                color = Color(0xFF2A6BF2),
            )
            if (scanning.value) {
                Text(text = scanPath.value, fontSize = 12.sp, color = Color.Gray, maxLines = 1)
            }
            if (dialogVisible.value) {
                showCleanDialog(size = cleanedSize.longValue, btnText2 = "AIclean", btnText3 = "", backClick = CleanActivityAction(this@CleanActivity, 3))
            }
            LazyColumn(modifier = Modifier.weight(1f)) {
                // One FlowColumn a group; CleanItemsContent draws its rows.
                items(allLists()) { list -> FlowColumn { with(CleanItemsContent(list, this@CleanActivity, R.drawable.ic_file_other)) { invoke() } } }
            }
            if (showStorageDialog.value) {
                AlertDialog(
                    onDismissRequest = { finish() },
                    title = { Text(text = stringResource(R.string.permission_required)) },
                    text = { Text(text = stringResource(R.string.grant_storage_message)) },
                    confirmButton = {
                        // The storage launcher, kind 1: CleanTabTask on IO.
                        TextButton(onClick = ActivityActionLambda(this@CleanActivity, requester, { storageAllowed.value = it }, storageAnswer, 1)) { Text(text = stringResource(R.string.allow)) }
                    },
                    dismissButton = {
                        TextButton(onClick = { finish() }) { Text(text = stringResource(R.string.cancel)) }
                    },
                )
            }
            if (!scanning.value && !dialogVisible.value && !showStorageDialog.value) {
                Button(
                    onClick = CleanActivityAction(this@CleanActivity, 2),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = stringResource(R.string.clean_button))
                }
            }
        }
    }
}
