/*
 * Runs a scan-then-clean screen for APK files in Compose: a scanning animation while
 * ApksLoadingTask runs, then either an empty view or a list with a bottom button showing the
 * selected size. Screen state sits in Compose state fields on the activity, and the tasks and jobs
 * are handed the activity itself, so whatever they set there recomposes the screen. Tapping the
 * button while the size is above zero opens a confirm dialog, and confirming swaps in the result
 * view and starts ApksDeleteDialogJob. The storage dialog completes a CompletableDeferred that
 * ApksLoadingTask also receives, and onScanEnd stores the unselected size in preferences before
 * finishing.
 */
package com.norroro.clean.ui.activity

import app.clean.task.ApksEventAction
import app.analytics2.AnalyticsUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import components.ScanAnimation
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.base.BaseActivity
import component.EmptyView
import app.util3.AppUtils.Companion.showConfirmDialog
import app.util3.AppUtils.Companion.showTitledDialogWithDefault
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import app.media.ApkFileBean
import ext.noRippleClickable
import androidx.activity.compose.BackHandler
import app.clean.check.PermissionUtils
import result.CleanResultView
import task.ApksDeleteDialogJob
import app.clean.task.ApksDeleteShowJob
import app.clean.task.ApksLoadingTask
import app.clean.task.ApksScanEndJob
import kotlinx.coroutines.CoroutineScope
import app.clean.ui.AppHelper.captionText
import app.clean.ui.AppHelper.SectionHeader
import java.util.Locale

class ApksActivity : BaseActivity() {
    /**
     * The scanned APKs, read through scannedApks; its emptiness alone picks the empty view over
     * the list, and its summed sizes feed onScanEnd.
     */
    val apkListState = mutableStateOf<List<ApkFileBean>>(emptyList())
    val scanningState = mutableStateOf(true)
    /**
     * Bytes currently selected; above zero it colors and enables the bottom button, and it is the
     * size reported in the result view.
     */
    val totalSizeState = mutableLongStateOf(0L)
    /**
     * A plain list rather than Compose state, so changing it alone does not recompose; its size is
     * the count shown in the delete dialog.
     */
    val apkList = ArrayList<ApkFileBean>()
    val showResultState = mutableStateOf(false)
    val showDialogState = mutableStateOf(false)
    val showDeleteState = mutableStateOf(true)
    val showStorageDialogState = mutableStateOf(false)
    /** The order of ApksClickAction's sort toggle: true lists the largest first, as the scan's SortedListJob does. */
    val sortReversed = mutableStateOf(true)

    /** The selected APK files, which ApksInfoLoader deletes. */
    val files: List<java.io.File> get() = apkList.map { it.file }

    @Composable
    override fun setComposeContent() {
        // Remembered once, so ApksLoadingTask and the storage dialog share the same deferred; a
        // second complete call returns false and leaves the first result in place.
        val storageDialogResult = remember { CompletableDeferred<Boolean>() }
        val coroutineScope = rememberCoroutineScope()
        // Starts from the current permission check, is set to false when the storage dialog is
        // cancelled, and also picks the large form of the scan animation.
        val storageState = remember { mutableStateOf(PermissionUtils.hasStoragePermission(this)) }
        // Composed on every pass, whatever the scan state, and driven only by showDialogState and
        // showResultState.
        DeleteResultSection()
        val progressAnim = remember { Animatable(0f) }

        // Keyed on Unit, so the loading task starts once when the screen enters composition and is
        // not restarted by recomposition.
        LaunchedEffect(Unit) {
            ApksLoadingTask(this@ApksActivity, storageDialogResult, coroutineScope, progressAnim, storageState)
        }
        // Disabled, so the system back gesture is not intercepted; only the header's back arrow
        // goes through onScanEnd.
        BackHandler(false, ::finish)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            ComposeStorageDialog(storageDialogResult) { storageState.value = it }
            SectionHeader(
                Modifier.align(Alignment.TopCenter),
                stringResource(2131689525),
                Color(0xFF23345D),
                2131558408,
                onBack = { onScanEnd("back") }
            )

            if (scanningState.value) {
                ScanAnimation(
                    modifier = Modifier.align(Alignment.Center),
                    progress = progressAnim.value,
                    animation = null, text = null, tag = "apks", showPercent = false,
                    large = storageState.value
                )
            } else {
                // Sits inside the branch, so the scan-end job starts once when scanningState turns
                // false and is cancelled if the branch leaves composition.
                LaunchedEffect(Unit) {
                    (ApksScanEndJob(this@ApksActivity, null) as suspend CoroutineScope.() -> Unit)(this)
                }
                // Uses the scanned list, not the selection, so a scan that found files shows the
                // list even when nothing is selected.
                if (scannedApks.isEmpty()) {
                    val message = stringResource(2131689865)
                    EmptyView("apks", message) { finish() }
                } else {
                    val listState = rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 44.dp)
                            .padding(horizontal = 10.dp)
                            .padding(bottom = 70.dp),
                        state = listState
                    ) {
                        // The list content: the header with the sort toggle, then a row per apk.
                        ApksEventAction(this@ApksActivity, 3)(this)
                    }

                    // Pale gradient while there is nothing to delete
                    val colors = if (totalSizeState.longValue > 0L) {
                        listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))
                    } else {
                        listOf(Color(0xFFB4C8FC), Color(0xFFB4C8FC))
                    }
                    // With nothing selected the label is followed by a trailing space and no size.
                    val totalText = stringResource(2131689472) + " " +
                            if (totalSizeState.longValue > 0L) AnalyticsUtils.formatSize(totalSizeState.longValue) else ""
                    captionText(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 10.dp)
                            .navigationBarsPadding()
                            .height(58.dp)
                            .background(Brush.horizontalGradient(colors), RoundedCornerShape(16))
                            .align(Alignment.BottomCenter)
                            .noRippleClickable {
                                // Taps do nothing while the selected size is zero, matching the
                                // pale gradient.
                                if (totalSizeState.longValue > 0L) showDialogState.value = true
                            },
                        totalText,
                        Color.White
                    )
                }
            }
        }
    }

    @Composable
    fun DeleteResultSection() {
        // Each time the flag turns true, the show job starts once and the confirm dialog is built
        // from the current selection.
        if (showDialogState.value) {
            LaunchedEffect(Unit) {
                (ApksDeleteShowJob(this@ApksActivity, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            val title = stringResource(2131689633)
            val message = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFFFF6565), fontWeight = FontWeight.Bold)) {
                    // Worked example: three selected files give the count 3, then the word from
                    // the resource, in bold red, followed by the rest of the message.
                    append("${apkList.size} ${stringResource(2131689960)} ")
                }
                append(stringResource(2131690045))
            }
            val cancelText = stringResource(2131689577)
            // Locale.ROOT keeps the case mapping the same on every device locale.
            val confirmText = stringResource(2131689632).uppercase(Locale.ROOT)
            showConfirmDialog(
                2131558457,
                title,
                message,
                cancelText,
                confirmText,
                { showDialogState.value = false },
                {
                    // Clearing the dialog flag first means the next composition drops the dialog
                    // and shows only the result view.
                    showDialogState.value = false
                    showResultState.value = true
                },
                null
            )
        }

        if (showResultState.value) {
            LaunchedEffect(Unit) {
                // Runs once when the result view first appears; the view shows totalSizeState as
                // it stands at that time.
                ApksDeleteDialogJob(this@ApksActivity)
            }
            CleanResultView(
                clearSize = totalSizeState.longValue,
                tipsTitle = stringResource(2131689525),
                typeTag = "apks",
                formatSize = AnalyticsUtils.formatSize(totalSizeState.longValue),
                onClick = { finish() }
            )
        }
    }

    @Composable
    fun ComposeStorageDialog(storageDialogResult: CompletableDeferred<Boolean>, onStorageResult: (Boolean) -> Unit) {
        val coroutineScope = rememberCoroutineScope()
        if (showStorageDialogState.value) {
            AnalyticsUtils.trackEvent("permission_storage_show")
            val title = stringResource(2131689915)
            val body = buildAnnotatedString {
                append(stringResource(2131689704))
            }
            val confirm = stringResource(2131689522)
            // Confirming closes the activity outright; cancelling reports false to the caller's
            // state and completes the shared deferred, so any coroutine awaiting it resumes with
            // false.
            showTitledDialogWithDefault(
                icon = 2131558456,
                title = title,
                message = body,
                buttonText = confirm,
                onConfirm = { finish() },
                onCancel = {
                    coroutineScope.launch {
                        onStorageResult(false)
                        storageDialogResult.complete(false)
                    }
                }
            )
        }
    }

    val scannedApks: List<ApkFileBean>
        get() = apkListState.value

    /**
     * Called with a tag for the analytics event; the header's back arrow passes "back".
     */
    fun onScanEnd(typeTag: String) {
        // While still scanning, nothing is logged or stored and the activity just finishes.
        if (!scanningState.value) {
            AnalyticsUtils.logEvent("function_scan_end_click") { putString("type", typeTag) }
            CleanApplication.prefs.edit {
                // Stores what was scanned but not selected: for example, 30 MB found with 12 MB
                // selected stores 18 MB.
                putLong(
                    "remainApksSize",
                    scannedApks.sumOf { it.size } - totalSizeState.longValue
                )
            }
        }
        finish()
    }
}
