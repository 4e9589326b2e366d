/*
 * Shows a duplicate-file screen: a scan starts once, its progress and current path are drawn, and
 * then duplicate groups are listed with per-item and per-group ticks plus a delete button. State
 * fields on the activity (groups, imageList, selectedSize and the dialog flags) carry data between
 * the scan, the composables and the dialogs. imageList holds the URIs of ticked items, drawSummary
 * derives selectedSize from it, and the bottom button opens a confirm dialog. Once the dialog is
 * accepted, those URIs are deleted through the ContentResolver and a result dialog appears.
 * Storage access is checked first: one choice in the permission dialog closes the screen, the
 * other requests access.
 */
package com.norroro.clean.ui.activity

import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.MediaBean
import ext.debounceClickable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import common.ResImage
import common.rememberPermissionLauncher
import app.util3.AppUtils.Companion.showConfirmDialog
import dialog.ConfirmDialog
import app.clean.check.PermissionUtils.hasStoragePermission
import widgets.RoundProgressBar
import app.util2.showCleanDialog
import kotlinx.coroutines.CompletableDeferred
import app.analytics2.AnalyticsUtils
import app.clean.ui.AppHelper.captionText
import app.clean.ui.AppHelper.SectionHeader
import app.clean.task.MenuActionHandler
import app.clean.task.SaveDuplicateTimeJob
import app.clean.task.ScanEndShowJob
import app.clean.task.ScanningShowTrigger
import app.clean.task.ShowDeleteFunctionJob
import app.clean.task.scanDuplicates
import app.ui.compose.rememberPermissionRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import widget.ButtonRow

/**
 * Activity whose Compose tree reads the public state fields below, so anything holding the
 * activity can drive the screen by writing them.
 */
class DuplicateActivity: BaseActivity() {

    init {
        DuplicateActivity::class.simpleName
    }

    /**
     * Starts true, so the scanning view is shown first. Nothing in this class sets it to false;
     * the activity is handed to scanDuplicates, which can reach it.
     */
    val isScanning = mutableStateOf(true)
    /**
     * Second stage of the delete flow: it becomes true only after the confirm dialog is accepted,
     * and it both triggers the deletion and shows the result dialog.
     */
    val showImageResult = mutableStateOf(false)
    /**
     * Set in the first effect when storage access is missing, and cleared by either callback of
     * the permission dialog.
     */
    val showStoragePermission = mutableStateOf(false)
    /**
     * Duplicate groups, each an inner list of MediaBean. An empty list switches the summary to the
     * empty state and hides the delete button.
     */
    @JvmField
    val groups = mutableStateOf<List<List<MediaBean>>>(emptyList())
    val selectedItems = mutableStateOf(emptyList<MediaBean>())
    /**
     * Byte total of the ticked items, kept in step with imageList by the snapshotFlow in
     * drawSummary. It feeds the button label and the result dialog.
     */
    @JvmField
    val selectedSize = mutableLongStateOf(0L)
    /**
     * URIs of ticked items and the exact set passed to delete. Group toggles remove before adding,
     * so a URI is not listed twice.
     */
    @JvmField
    val imageList = SnapshotStateList<Uri>()
    /**
     * First stage of the delete flow; it is set only when imageList is non-empty.
     */
    val showDialog = mutableStateOf(false)

    companion object {
        @JvmField
        var staticCount = 0
        const val INITIAL_VALUE = 0
    }

    /**
     * Builds the root screen. Values created with remember survive recomposition, so the scan and
     * the dialog share one deferred, one grant flag and one progress animatable.
     */
    @Composable
    override fun setComposeContent() {
        val context = LocalContext.current
        // Handed both to the scan and to the permission request, so the scan and the dialog
        // resolve the same object.
        val storageDialogResult = remember { CompletableDeferred<Unit>() }
        val permissionLauncher = rememberPermissionLauncher()
        // Seeded from the current permission state and later updated by the permission callback;
        // drawScanning restarts its effect when it changes.
        val isStorageGranted = remember { mutableStateOf(hasStoragePermission(this)) }
        // Runs from 0 to 1 and is drawn as a percentage, so 0.42 reads "42 %".
        val progress = remember { Animatable(0.0f) }
        val requester = rememberPermissionRequester()

        // Keyed on Unit, so the permission check and the scan start once per entry into
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            if (!isStorageGranted.value) {
                showStoragePermission.value = true
            }
            // The scan waits for the storage dialog's answer when access is missing.
            scanDuplicates(this, this@DuplicateActivity, storageDialogResult, requester, progress, isStorageGranted, context)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
        ) {
            showResultDialogs()
            showStoragePermissionDialog(storageDialogResult) { granted -> isStorageGranted.value = granted }
            SectionHeader(
                Modifier.align(Alignment.TopCenter),
                stringResource(R.string.duplicate_files),
                Color(0xFF23345D),
                2131558408,
                onBack = { finish() }
            )
            if (isScanning.value) {
                drawScanning(
                    modifier = Modifier.align(Alignment.Center),
                    progress = progress.value,
                    storageGranted = isStorageGranted.value
                )
            } else {
                // Runs when the result view first composes: ScanEndShowJob completes before
                // SaveDuplicateTimeJob starts, because both are invoked in turn on the effect's
                // scope.
                LaunchedEffect(Unit) {
                    (ScanEndShowJob(this@DuplicateActivity, null) as suspend CoroutineScope.() -> Unit)(this)
                    (SaveDuplicateTimeJob(2, null) as suspend CoroutineScope.() -> Unit)(this)
                }
                // The bottom padding of 68dp reserves room for the 58dp delete button plus its
                // 10dp bottom margin, and it drops to 0 when there are no groups and no button.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 44.dp)
                        .padding(bottom = if (getGroups().isNotEmpty()) 68.dp else 0.dp)
                        .padding(horizontal = 10.dp)
                        .navigationBarsPadding()
                        .verticalScroll(rememberScrollState())
                ) {
                    Spacer(modifier = Modifier.height(10.dp))
                    drawSummary()
                }
                // The label is a string plus the formatted selected size. When nothing is
                // selected, selectedSize is 0 and only the string and a trailing space remain.
                if (getGroups().isNotEmpty()) {
                    // the delete button is only highlighted while something is selected
                    val buttonColors = if (imageList.size > 0) {
                        listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))
                    } else {
                        listOf(Color(0xFFB4C8FC), Color(0xFFB4C8FC))
                    }
                    captionText(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 10.dp)
                            .navigationBarsPadding()
                            .height(58.dp)
                            .background(Brush.horizontalGradient(buttonColors), RoundedCornerShape(16.dp))
                            .align(Alignment.BottomCenter)
                            .debounceClickable {
                                // A tap with nothing ticked does nothing, even though the button
                                // is still drawn.
                                if (imageList.isNotEmpty()) {
                                    showDialog.value = true
                                }
                            },
                        stringResource(2131689472) + " " +
                            (if (selectedSize.longValue > 0L) AnalyticsUtils.formatSize(selectedSize.longValue) else ""),
                        Color.White
                    )
                }
            }
        }
    }

    /**
     * Shown while showStoragePermission is true. Both callbacks clear the flag first, so the
     * dialog leaves composition before the activity finishes or before the request runs.
     */
    @Composable
    fun showStoragePermissionDialog(storageDialogResult: CompletableDeferred<Unit>, onStorageResult: (Boolean) -> Unit) {
        val permissionLauncher = rememberPermissionLauncher()
        if (showStoragePermission.value) {
            AnalyticsUtils.trackEvent("permission_storage_show")
            val title = stringResource(2131689915)
            val message = buildAnnotatedString {
                append(stringResource(2131689704))
            }
            val confirmText = stringResource(2131689522)
            ConfirmDialog(
                2131558456,
                title,
                message,
                confirmText,
                {
                    showStoragePermission.value = false
                    finish()
                },
                {
                    showStoragePermission.value = false
                    // The grant result comes back through onStorageResult, which writes
                    // isStorageGranted in setComposeContent.
                    permissionLauncher.request(storageDialogResult, onStorageResult)
                }
            )
        }
    }

    /**
     * Read-only accessor used everywhere in the UI, so every read goes through the groups state
     * and recomposes when it changes.
     */
    fun getGroups(): List<List<MediaBean>> = groups.value

    /**
     * Java callers see this as setSelectedSize; it is also the sink for the snapshotFlow in
     * drawSummary.
     */
    @JvmName("setSelectedSize")
    fun updateSelectedSize(size: Long) {
        selectedSize.longValue = size
    }

    /**
     * Drives the two-step delete flow: showDialog shows the confirm dialog, and accepting it swaps
     * to showImageResult, which deletes and shows the outcome.
     */
    @Composable
    fun showResultDialogs() {
        val context = LocalContext.current
        if (showDialog.value) {
            // Keyed on Unit, so ShowDeleteFunctionJob runs once each time the confirm dialog
            // appears, not on each recomposition.
            LaunchedEffect(Unit) {
                (ShowDeleteFunctionJob(this@DuplicateActivity, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            val title = stringResource(2131689633)
            val message = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFFFF6565), fontWeight = FontWeight.Bold)) {
                    append(imageList.size.toString() + " " + stringResource(2131689960) + " ")
                }
                append(stringResource(2131690045))
            }
            val cancelText = stringResource(2131689577)
            val deleteText = stringResource(2131689632).uppercase()
            // The message starts with the count of ticked URIs in bold red, for example "3 "
            // followed by the two strings. Cancel only hides the dialog; confirm hides it and
            // moves to the result stage.
            showConfirmDialog(
                2131558457,
                title,
                message,
                cancelText,
                deleteText,
                { showDialog.value = false },
                {
                    showDialog.value = false
                    showImageResult.value = true
                },
                null
            )
        }
        if (showImageResult.value) {
            // imageList is copied with toList before the IO loop, so the loop walks a fixed list
            // even if the snapshot list changes meanwhile.
            LaunchedEffect(Unit) {
                // The confirmed delete: each selected image and its MediaStore row.
                withContext(Dispatchers.IO) { imageList.toList().forEach { context.contentResolver.delete(it, null, null) } }
            }
            // The size shown is selectedSize at this moment; the deletion runs in parallel, and
            // backClick closes the screen.
            showCleanDialog(
                selectedSize.longValue,
                stringResource(R.string.duplicate_files),
                true,
                "DuplicateImageResult",
                "DuplicateImage",
                AnalyticsUtils.formatSize(selectedSize.longValue),
                backClick = { finish() }
            )
        }
    }

    /**
     * Draws one group: a header with its file count, selected/total size and a tri-state checkbox,
     * then its items in a flow layout.
     */
    @Composable
    fun drawGroup(group: List<MediaBean>) {
        // Example: with three items of which one is ticked, allSelected and noneSelected are both
        // false, so partlySelected is true and the partial icon is used.
        val allSelected = group.all { it.selected.value }
        val noneSelected = group.all { !it.selected.value }
        val partlySelected = !allSelected && !noneSelected

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val countText = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFF4375F8))) {
                    append(group.size.toString())
                }
                append(" " + stringResource(R.string.duplicate_files))
            }
            Text(
                text = countText,
                modifier = Modifier,
                color = Color(0xFF23345D),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Sums only the ticked items. With sizes 1, 2 and 3 MB and the 2 MB one ticked,
                // the text is the formatted 2 MB over 6 MB.
                val selectedGroupSize = group.filter { it.selected.value }.sumOf { it.size }
                val totalGroupSize = group.sumOf { it.size }
                Text(
                    text = AnalyticsUtils.formatSize(selectedGroupSize) + "/" +
                        AnalyticsUtils.formatSize(totalGroupSize),
                    modifier = Modifier,
                    color = Color(0xFF23345D),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.width(10.dp))
                val drawabkleId = when {
                    allSelected -> R.drawable.checkboxclicked
                    noneSelected || !partlySelected -> R.drawable.checkbox
                    else -> R.drawable.check_clicked_left_side
                }
                ResImage(
                    drawabkleId,
                    null,
                    Modifier
                        .size(25.dp)
                        .debounceClickable {
                            // A fully ticked group becomes unticked; a partly ticked or unticked
                            // one becomes fully ticked. Each URI is removed first and re-added
                            // only when selecting, so imageList keeps no duplicates.
                            val select = !allSelected
                            group.forEach { item ->
                                item.selected.value = select
                                imageList.remove(item.uri)
                                if (select) {
                                    imageList.add(item.uri)
                                }
                            }
                        }
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Each item row gets a MenuActionHandler built with this item and the activity, so actions
        // on a single row can reach the shared state.
        com.google.accompanist.flowlayout.FlowRow(
            mainAxisSpacing = 10.dp,
            crossAxisSpacing = 10.dp
        ) {
            group.forEach { item ->
                ButtonRow.ItemRow(item, MenuActionHandler(3, item, this@DuplicateActivity))
            }
        }
    }

    /**
     * Draws the totals bar and then either the groups or the empty state, and keeps selectedSize
     * in sync with the ticked URIs.
     */
    @Composable
    fun drawSummary() {
        // snapshotFlow re-runs whenever groups or imageList change and emits the byte sum of items
        // whose URI is ticked. Ticking 2 MB and 3 MB items sets selectedSize to 5 MB.
        LaunchedEffect(Unit) {
            snapshotFlow { getGroups().flatten().filter { it.uri in imageList }.sumOf { it.size } }.collect { updateSelectedSize(it) }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .background(Color(0xFFF7FBFF), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val filesCountText = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF4375F8))) {
                        append(getGroups().flatten().size.toString())
                    }
                    append(" " + stringResource(R.string.duplicate_files).lowercase())
                }
                Text(
                    text = filesCountText,
                    modifier = Modifier,
                    color = Color(0xFF23345D),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Adds up the sizes of every item across all groups, whether ticked or not, so
                // this figure does not change when the ticks change.
                var totalDuplicateSize = 0L
                for (item in getGroups().flatten()) {
                    totalDuplicateSize += item.size
                }
                Text(
                    text = AnalyticsUtils.formatSize(totalDuplicateSize),
                    modifier = Modifier,
                    color = Color(0xFFFF6565),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Spacer(modifier = Modifier.height(34.dp))
        // Each group is followed by a 34dp spacer, which matches the gap after the totals bar.
        if (getGroups().isEmpty()) {
            drawEmptyState()
        } else {
            for (group in getGroups()) {
                drawGroup(group)
                Spacer(modifier = Modifier.height(34.dp))
            }
        }
    }

    /**
     * Shown when the scan found no groups; the underlined text closes the screen.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun drawEmptyState() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(49.dp))
            ResImage(2131558424, null, Modifier.size(95.dp, 133.dp))
            Spacer(modifier = Modifier.height(45.dp))
            Text(
                text = stringResource(R.string.empty_images),
                modifier = Modifier,
                color = Color(0xFF9DA9BD),
                fontSize = 18.sp
            )
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = stringResource(2131689554),
                modifier = Modifier.debounceClickable { finish() },
                color = Color(0xFF4375F8),
                fontSize = 18.sp,
                textDecoration = TextDecoration.Underline
            )
            Spacer(modifier = Modifier.height(35.dp))
            FlowRow {
            }
        }
    }

    /**
     * Draws the scanning view from progress and the current path; storageGranted keys the effect
     * so that it restarts when access changes.
     */
    @Composable
    fun drawScanning(modifier: Modifier, progress: Float, storageGranted: Boolean) {
        // Only the last 35 characters of this path are shown after ": ...", so a 50-character path
        // shows its final 35.
        val scanningPath = remember { mutableStateOf("...") }
        // When access is missing, the path text is reset to "..." before ScanningShowTrigger runs
        // again with the new flag.
        LaunchedEffect(storageGranted) {
            if (!storageGranted) {
                scanningPath.value = "..."
            }
            // The scanning-show effect: function_scanning_show and the path stream once access is there.
            (ScanningShowTrigger(storageGranted, scanningPath, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(120.dp))
            val composition = rememberLottieComposition(LottieCompositionSpec.Asset("anim/fileScan.json"))
            LottieAnimation(
                composition.value,
                Modifier.size(215.dp),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.height(99.dp))
            val percentText = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 84.sp, fontWeight = FontWeight.Bold)) {
                    // toInt truncates, so 0.999 shows 99 and only a progress of exactly 1.0 shows
                    // 100.
                    append((100 * progress).toInt().toString())
                }
                append(" %")
            }
            Text(
                text = percentText,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF4375F8),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(12.dp))
            // only the tail of the current path fits in one line
            Text(
                text = stringResource(2131689952) + ": ..." + scanningPath.value.takeLast(35),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                color = Color(0xFF9DA9BD),
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The bar uses the same progress value as the percentage text, so both move together.
            RoundProgressBar(
                progress,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                cornerRadius = 6.dp,
                progressColor = Color(0xFF4375F8),
                trackColor = Color(0xFFEFF1F5)
            )
        }
    }
}
