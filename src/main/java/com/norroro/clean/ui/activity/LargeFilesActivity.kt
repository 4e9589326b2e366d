package com.norroro.clean.ui.activity

import app.clean.task.MenuActionHandler
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.edit
import app.analytics2.AnalyticsUtils
import app.cache.FileScanner
import app.clean.task.LargeFilesScanJob
import app.clean.task.ActivityActionLambda
import permission.PermissionRequester
import app.clean.task.LargeFileTimeSaver
import app.clean.task.LargeFilesAction
import app.clean.task.LargeFilesCleanTask
import app.clean.task.LargeFilesDeleteShow
import app.clean.task.ScanEndShowAction
import app.clean.task.ScanningShowAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import app.ui.compose.rememberPermissionRequester
import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.CompletableDeferred
import app.clean.check.PermissionUtils
import app.media.LargeFileBean
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Large-file finder (job J4): asks for storage access, walks external storage through
 * FileScanner.groupFilesByCategory (files of 10 MiB and up, grouped Photos/Videos/Audios/Apks/Others),
 * lists the groups with sizes, and deletes the files the user selects.
 */
class LargeFilesActivity : BaseActivity() {

    companion object {
        // Read (and discarded) by the lambda classes before touching the activity.
        @JvmField
        var staticCount = 0
        @JvmField
        var category: Int = 0
    }

    /** True while the scan screen shows; the scan-end ad callback (ActivityAction 5) sets it false. */
    val isScanning: MutableState<Boolean> = mutableStateOf(true)
    val showStorageDialog: MutableState<Boolean> = mutableStateOf(false)

    /** The delete screen: LargeFilesAction kind 1 (the confirm's Delete) raises it; it deletes and shows the freed size. */
    @JvmField
    val showDeleteDialog: MutableState<Boolean> = mutableStateOf(false)

    /** The delete confirmation: LargeFilesAction raises it when something is selected, kind 0 (Cancel) hides it. */
    @JvmField
    val showEmptyHint: MutableState<Boolean> = mutableStateOf(false)

    /** The path the scanning screen shows, streamed by ScanningShowAction's PreloadStateTask. */
    val scanPath: MutableState<String> = mutableStateOf("")

    /** Everything the scan found, by category. */
    @get:JvmName("getFileGroupsState")
    val fileGroups: MutableState<Map<String, List<LargeFileBean>>> = mutableStateOf(emptyMap())

    /** What the list shows: the scan result, or the part of it the size/age filter keeps. */
    val groupState: MutableState<Map<String, List<LargeFileBean>>> = mutableStateOf(emptyMap())

    /** Files ticked for deletion. */
    @JvmField
    val selectedFiles: MutableList<File> = ArrayList()

    /** Bytes of the ticked files. */
    @JvmField
    val totalSize: MutableLongState = mutableLongStateOf(0L)

    /** Age filter in milliseconds: only files older than now minus this are kept. */
    val scanProgressSize: MutableLongState = mutableLongStateOf(0L)

    /** Size filter in bytes: only files at least this big are kept. */
    val scanStepSize: MutableLongState = mutableLongStateOf(10 * 1024 * 1024L)

    /** Bytes freed by the last delete, shown in the result dialog. */
    val cleanedSize: MutableLongState = mutableLongStateOf(0L)

    fun getFileGroups(): Map<String, List<LargeFileBean>> = fileGroups.value

    fun fileGroups(): Map<String, List<LargeFileBean>> = fileGroups.value

    fun setTotalSize(size: Long) {
        totalSize.longValue = size
    }

    fun updateTotalSize(size: Long) {
        totalSize.longValue = size
    }

    /** Stores what is left on disk: every scanned file's size minus the selected bytes. */
    fun saveRemainSize() {
        if (!isScanning.value) {
            val all = getFileGroups().values.flatten().sumOf { it.size }
            CleanApplication.prefs.edit { putLong("remainLargeSize", all - totalSize.longValue) }
        }
    }

    /** A row click: MenuActionHandler kind 4 ticks or unticks the file and moves the selected total. */
    fun toggle(bean: LargeFileBean) = MenuActionHandler(4, bean, this).invoke()

    /** Scan progress, animated by LargeFilesScanJob. */
    val progress = Animatable(0f)

    /** Completed by LargeFilesLoadCoroutine when the storage dialog's Allow has brought access; the scan waits for it. */
    private val storageAnswer = CompletableDeferred<Unit>()

    /** Whether storage access is there; LargeFilesScanJob sets it when granted below API 30. */
    private val storageAllowed = mutableStateOf(false)

    /**
     * The delete screen's work: LargeFilesCleanTask deletes the selection (LargeFilesItemLoader) and stores the
     * remaining and cleaned totals, LargeFileTimeSaver the time; what is gone leaves the list.
     */
    private suspend fun deleteSelected() {
        val selected = totalSize.longValue
        LargeFilesCleanTask(this).execute()
        @Suppress("UNCHECKED_CAST")
        coroutineScope(LargeFileTimeSaver(2, null) as suspend CoroutineScope.() -> Any?)
        val gone = selectedFiles.filter { !it.exists() }.toSet()
        fileGroups.value = fileGroups.value.mapValues { (_, list) -> list.filter { it.file !in gone } }
        groupState.value = groupState.value.mapValues { (_, list) -> list.filter { it.file !in gone } }
        fileGroups.value.values.flatten().forEach { it.selected.value = false }
        selectedFiles.clear()
        setTotalSize(0L)
        cleanedSize.longValue = selected
    }

    @Composable
    override fun setComposeContent() {
        val requester = rememberPermissionRequester()
        LaunchedEffect(Unit) {
            // Storage access, progress, the scan and the "inter" ad run in LargeFilesScanJob.
            storageAllowed.value = PermissionUtils.hasStoragePermission(this@LargeFilesActivity)
            // On the main looper's dispatcher, so that the scan's 3 s minimum (delay) follows the device clock
            // like the frames do; the composition's frame clock stays in the context for the progress.
            withContext(Dispatchers.Main) {
                LargeFilesScanJob(this@LargeFilesActivity, storageAnswer, requester, progress, storageAllowed).run(this)
            }
        }
        LaunchedEffect(isScanning.value) {
            ScanningShowAction(isScanning.value, scanPath, null).invoke(this, null)
            if (!isScanning.value) ScanEndShowAction(this@LargeFilesActivity, null).invoke(this, null)
        }
        BackHandler {
            LargeFilesAction(this, 4).invoke()
            finish()
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Column(Modifier.fillMaxSize()) {
                Text(
                    text = stringResource(R.string.zm_lc),
                    modifier = Modifier.padding(16.dp),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF23345D)
                )
                if (isScanning.value) renderScanStatus() else renderFileGroups()
            }
            if (!isScanning.value) {
                selectionBar(Modifier.align(Alignment.BottomCenter))
            }
        }
        renderDialogs(requester)
    }

    @Composable
    fun renderScanStatus() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(progress = { progress.value })
            Text(stringResource(R.string.scanning), modifier = Modifier.padding(top = 16.dp))
            Text(scanPath.value, fontSize = 12.sp, color = Color.Gray, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }

    @Composable
    fun renderFileGroups() {
        val groups = groupState.value.filterValues { it.isNotEmpty() }
        if (groups.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.nothing_found))
            }
            return
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
                .padding(bottom = 76.dp)
        ) {
            groups.entries.forEachIndexed { index, (name, files) ->
                item(key = "group$index") { fileGroup(name, files) }
            }
        }
    }

    /** A category header with its total size, followed by its files. */
    @Composable
    fun fileGroup(name: String, files: List<LargeFileBean>) {
        Column {
            Text(
                text = "$name  ${AnalyticsUtils.formatSize(files.sumOf { it.size })}",
                modifier = Modifier.padding(vertical = 8.dp),
                fontWeight = FontWeight.Bold
            )
            renderFileItems(0, files, true, false)
        }
    }

    /** One category's rows; flag/extraFlag are carried for the lambda classes and not otherwise used. */
    @Composable
    fun renderFileItems(index: Int, items: List<LargeFileBean>, flag: Boolean, extraFlag: Boolean) {
        Column {
            items.forEach { renderFileItem(it) }
        }
    }

    @Composable
    fun renderFileItem(bean: LargeFileBean) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { toggle(bean) }
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(bean.displayName, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(
                    AnalyticsUtils.formatSize(bean.size),
                    fontSize = 12.sp,
                    color = Color.Gray
                )
            }
            Checkbox(checked = bean.selected.value, onCheckedChange = { toggle(bean) })
        }
    }

    @Composable
    fun selectionBar(modifier: Modifier) {
        val size = totalSize.longValue
        Button(
            onClick = { LargeFilesAction(this, 5).invoke() },
            enabled = size > 0L,
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp)
                .height(56.dp)
        ) {
            Text(
                stringResource(R.string.delete) + if (size > 0L) " " + AnalyticsUtils.formatSize(size) else ""
            )
        }
    }

    @Composable
    fun renderDialogs(requester: PermissionRequester) {
        if (showStorageDialog.value) {
            AlertDialog(
                onDismissRequest = { finish() },
                title = { Text(stringResource(R.string.permission_required)) },
                text = { Text(stringResource(R.string.grant_storage_message)) },
                confirmButton = {
                    // The storage launcher, kind 4: LargeFilesLoadCoroutine on IO.
                    TextButton(onClick = ActivityActionLambda(this@LargeFilesActivity, requester, { storageAllowed.value = it }, storageAnswer, 4)) { Text(stringResource(R.string.grant)) }
                },
                dismissButton = {
                    TextButton(onClick = { finish() }) { Text(stringResource(R.string.cancel)) }
                }
            )
        }
        if (showDeleteDialog.value) {
            LaunchedEffect(Unit) {
                LargeFilesDeleteShow(this@LargeFilesActivity, null).invoke(this, null)
                deleteSelected()
            }
            AlertDialog(
                onDismissRequest = { LargeFilesAction(this, 3).invoke() },
                title = { Text(stringResource(R.string.result_cleaned_tip)) },
                text = { Text(AnalyticsUtils.formatSize(cleanedSize.longValue)) },
                confirmButton = { TextButton(onClick = { LargeFilesAction(this, 2).invoke() }) { Text(stringResource(R.string.result_done)) } }
            )
        } else if (showEmptyHint.value) {
            AlertDialog(
                onDismissRequest = { LargeFilesAction(this, 0).invoke() },
                title = { Text(stringResource(R.string.delete_confirm_title)) },
                text = { Text(stringResource(R.string.clean_dialog_text) + " " + AnalyticsUtils.formatSize(totalSize.longValue)) },
                confirmButton = {
                    TextButton(onClick = { LargeFilesAction(this, 1).invoke() }) { Text(stringResource(R.string.delete)) }
                },
                dismissButton = {
                    TextButton(onClick = { LargeFilesAction(this, 0).invoke() }) { Text(stringResource(R.string.cancel)) }
                }
            )
        }
    }
}
