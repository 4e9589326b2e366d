/*
 * Scans the device for one kind of media chosen by the "media_type" intent extra, groups the
 * results by calendar day, and lets the user select files and confirm a clean. setComposeContent
 * first waits on the storage prompt through a Channel, then runs the query while a progress
 * animation plays, and stores the day groups in allItems. When scanning ends, filterByKeyword
 * copies allItems into filteredItems and resets the selection, and every list, header and total
 * reads through getFilteredItems. showSection and setTotalSize keep selectedItems, each item's
 * selected flag and totalSize in step, and showDialogs and exitAndSaveSize read that shared state.
 */
package com.norroro.clean.ui.activity

import app.analytics2.AnalyticsUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.edit
import coil.compose.AsyncImage
import com.google.accompanist.flowlayout.FlowRow as AccompanistFlowRow
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.base.BaseActivity
import component.DocumentItem
import component.EmptyView
import component.MediaGridItem
import component.MediaListItem
import app.util3.AppUtils.Companion.showConfirmDialog
import dialog.ConfirmDialog
import ext.noRippleClickable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.media.MediaBean
import app.clean.task.CleanStatsSaver
import app.clean.task.MediaDeleteShow
import app.clean.task.MediaScanTimeSaver
import kotlinx.coroutines.CoroutineScope
import media.queryMedia
import app.clean.check.PermissionUtils.hasStoragePermission
import result.CleanResultView
import components.ScanAnimation
import app.clean.ui.AppHelper.captionText
import app.clean.ui.AppHelper.SectionHeader
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 媒体清理卡（文件）
 */
class MediaActivity : BaseActivity() {
    companion object {
        @JvmField
        var staticCount = 0
        const val REQUEST_CODE = 0

        // Read (and discarded) by the lambda classes (LoggedAction) before they act.
        @JvmField
        var defaultFilter: Int = 0
    }

    /**
     * Title text picked from the media type by the first effect; it is reused lowercased by
     * EmptyView and the result view, and as a plain var it does not by itself trigger
     * recomposition.
     */
    var query = ""
    /**
     * Full scan result keyed by the formatted day string, in the order groupByDate produced; the
     * tab filter always starts again from this map.
     */
    internal val allItems =
        mutableStateOf<Map<String, List<MediaBean>>>(emptyMap())
    /**
     * The currently shown subset of allItems; it stays empty until the scan-end effect calls
     * filterByKeyword.
     */
    private val filteredItems =
        mutableStateOf<Map<String, List<MediaBean>>>(emptyMap())
    /**
     * Starts true so the first frame shows the scan animation; the scan effect sets it false once
     * the query has returned.
     */
    private val isScanning = mutableStateOf(true)
    /**
     * Running sum of the sizes of selected items; a positive value enables the clean button and is
     * passed to the result view.
     */
    @JvmField
    val totalSize = mutableLongStateOf(0L)
    /**
     * showSection adds and removes items here as it flips their selected flag, and filterByKeyword
     * clears it; its size is the count in the clean dialog.
     */
    @JvmField
    val selectedItems = ArrayList<MediaBean>()
    /**
     * Set true only by the clean dialog's second callback; it swaps the screen over to
     * CleanResultView.
     */
    private val showSummaryDialog = mutableStateOf(false)
    val showCleanDialog = mutableStateOf(false)
    val showStoragePermissionDialog = mutableStateOf(false)

    /**
     * Builds the whole screen: permission wait, scan animation, then either the empty view or the
     * grouped list with the clean button.
     */
    @Composable
    override fun setComposeContent() {
        // Hand-off between the permission prompt and the scan effect: receive suspends until the
        // prompt's confirm sends, and the sent value is ignored.
        val storageDialogResult = remember { Channel<Boolean>() }
        val scope = rememberCoroutineScope()
        // Checked once on first composition; remember keeps the result, so later recompositions do
        // not check again and only the prompt callback changes it.
        val hasPermission = remember { mutableStateOf(hasStoragePermission(this)) }
        showDialogs()

        val progress = remember { Animatable(0F) }
        // Types 1, 2 and 3 each get their own title string; any other value, 0 included, uses the
        // same string that type 0 uses for the scan label.
        LaunchedEffect(Unit) {
            query = getString(
                when (getMediaType()) {
                    1 -> 2131689548
                    2 -> 2131690024
                    3 -> 2131689637
                    else -> 2131689917
                }
            )
        }
        LaunchedEffect(Unit) {
            // 无存储权限时先等待权限提示框的结果
            if (!hasPermission.value) {
                showStoragePermissionDialog.value = true
                // Suspends here until the user confirms; dismissing the prompt finishes the
                // activity, so the query never starts.
                storageDialogResult.receive()
            }
            // Launched separately so the progress animation runs at the same time as the media
            // query instead of delaying it until the animation ends.
            scope.launch { progress.animateTo(1F) }
            // The query runs only after permission is known, and its result is grouped into
            // per-day lists before it is stored.
            allItems.value = groupByDate(queryMedia(this@MediaActivity, getMediaType()))
            isScanning.value = false
        }
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // Confirming sets hasPermission to true, which switches the scan animation to its
            // large form.
            showStoragePermissionPrompt(storageDialogResult) { hasPermission.value = it }
            SectionHeader(
                Modifier.align(Alignment.TopCenter),
                query,
                Color(0xFF23345D),
                2131558408,
                null,
                null
            ) { onBackPressedDispatcher.onBackPressed() }
            if (isScanning.value) {
                // Uses the same type-to-string mapping as the title, lowercased, for the label
                // under the animation.
                val loadingScanText = if (getMediaType() == 0) {
                    stringResource(2131689917).lowercase()
                } else if (getMediaType() == 1) {
                    stringResource(2131689548).lowercase()
                } else if (getMediaType() == 2) {
                    stringResource(2131690024).lowercase()
                } else if (getMediaType() == 3) {
                    stringResource(2131689637).lowercase()
                } else {
                    stringResource(2131689917).lowercase()
                }
                ScanAnimation(
                    Modifier.align(Alignment.Center),
                    progress.value,
                    null,
                    null,
                    loadingScanText,
                    false,
                    large = hasPermission.value
                )
            } else {
                // Runs once when this branch first composes after scanning ends; it fills
                // filteredItems from allItems and resets the selection.
                LaunchedEffect(Unit) {
                    filterByKeyword(emptyList())
                    // The scan-end effect: function_scan_end_show and the type's last scan time.
                    (MediaScanTimeSaver(this@MediaActivity, null) as suspend CoroutineScope.() -> Unit)(this)
                }
                val currentItems = getFilteredItems()
                val isEmpty = currentItems.isEmpty()
                // The check is on the map being empty, not its lists; with no media found the user
                // sees EmptyView, whose action finishes the activity.
                if (isEmpty) {
                    EmptyView(query.lowercase(), null) { finish() }
                } else {
                    // Only documents (type 3) get extension tabs; the other types get the
                    // count-and-size summary strip.
                    if (getMediaType() == 3) {
                        showTypeTabs()
                    } else {
                        showSummaryHeader()
                    }
                    val listState = rememberLazyListState()
                    // A top padding of 100dp leaves room for the strip below the header (tabs
                    // 54+40=94dp, summary 54+35=89dp), and a bottom padding of 70dp clears the
                    // 58dp button with its 10dp bottom padding.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 100.dp)
                            .padding(horizontal = 10.dp)
                            .padding(bottom = 70.dp),
                        state = listState
                    ) {
                        // One lazy item per day, and each day's section lays out all of its files
                        // at once.
                        getFilteredItems().forEach { (date, list) ->
                            item { showSection(date, list) }
                        }
                    }
                    // True whenever any selected size is positive; it picks the bright gradient
                    // instead of the flat pale pair.
                    val hasVideoSelection = totalSize.longValue > 0L
                    val colors = if (hasVideoSelection) {
                        listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))
                    } else {
                        listOf(Color(0xFFB4C8FC), Color(0xFFB4C8FC))
                    }
                    // The formatted size is appended only when something is selected; otherwise
                    // the label ends in a trailing space.
                    val sizeText = stringResource(2131689472) + " " +
                            (if (hasVideoSelection) AnalyticsUtils.formatSize(totalSize.longValue) else "")
                    captionText(
                        Modifier
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 10.dp)
                            .height(58.dp)
                            .background(Brush.horizontalGradient(colors), RoundedCornerShape(16.dp))
                            .align(Alignment.BottomCenter)
                            .noRippleClickable {
                                // Clicks do nothing while nothing is selected.
                                if (totalSize.longValue > 0L) {
                                    showCleanDialog.value = true
                                }
                            },
                        sizeText,
                        Color.White
                    )
                }
            }
        }
    }

    @Composable
    fun showDialogs() {
        val context = LocalContext.current
        if (showCleanDialog.value) {
            // Keyed on Unit inside the if, so the event and MediaDeleteShow run each time the
            // dialog opens, not on every recomposition.
            LaunchedEffect(Unit) {
                AnalyticsUtils.trackEvent("clean_dialog_show")
                (MediaDeleteShow(this@MediaActivity, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            val title = stringResource(2131689633)
            val message = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFFFF6565), fontWeight = FontWeight.SemiBold)) {
                    // Highlights the number of selected items at the start of the message.
                    append("${selectedItems.size} ${stringResource(2131689960)} ")
                }
                append(stringResource(2131690045))
            }
            // The first lambda only closes the dialog; the second closes it and opens the result
            // view.
            showConfirmDialog(
                2131558457,
                title,
                message,
                stringResource(2131689577),
                stringResource(2131689632).uppercase(),
                { showCleanDialog.value = false },
                {
                    showCleanDialog.value = false
                    showSummaryDialog.value = true
                },
                null
            )
        }
        if (showSummaryDialog.value) {
            // Runs once per time the summary appears, with both the activity and the composition
            // context.
            LaunchedEffect(Unit) {
                CleanStatsSaver(this@MediaActivity, context).run()
            }
            // Shows the selected total both raw and formatted, and its last callback finishes the
            // activity.
            CleanResultView(
                totalSize.longValue,
                query,
                false,
                null,
                query.lowercase(),
                AnalyticsUtils.formatSize(totalSize.longValue),
                null,
                { finish() }
            )
        }
    }

    /**
     * 文件类型切换
     */
    @Composable
    fun showTypeTabs() {
        // Local tab state starts at ALL, which matches the unfiltered view set when scanning
        // ended. Each tab filters by a case-insensitive substring of the display name, so ".doc"
        // also matches "a.DOCX", and ".xls" and ".ppt" likewise match their longer extensions.
        val selectedTab = remember { mutableStateOf("ALL") }
        Row(
            Modifier
                .fillMaxWidth(1F)
                .padding(top = 54.dp)
                .height(40.dp)
                .horizontalScroll(rememberScrollState())
                .background(Color(0xFFF7FBFF))
                .padding(horizontal = 0.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            showTabItem(selectedTab.value == "ALL", "ALL") {
                selectedTab.value = "ALL"
                filterByKeyword(emptyList())
            }
            showTabItem(selectedTab.value == "PDF", "PDF") {
                selectedTab.value = "PDF"
                filterByKeyword(listOf(".pdf"))
            }
            showTabItem(selectedTab.value == "WORD", "WORD") {
                selectedTab.value = "WORD"
                filterByKeyword(listOf(".doc"))
            }
            showTabItem(selectedTab.value == "EXCEL", "EXCEL") {
                selectedTab.value = "EXCEL"
                filterByKeyword(listOf(".xls"))
            }
            showTabItem(selectedTab.value == "TXT", "TXT") {
                selectedTab.value = "TXT"
                filterByKeyword(listOf(".txt"))
            }
            showTabItem(selectedTab.value == "PPT", "PPT") {
                selectedTab.value = "PPT"
                filterByKeyword(listOf(".ppt"))
            }
        }
    }

    /**
     * 渲染某个日期下的全部媒体
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun showSection(title: String, list: List<MediaBean>) {
        // Returns early for an empty day, which can remain after a tab filter; all() on an empty
        // list would otherwise mark it fully selected.
        if (list.isEmpty()) return
        // Tri-state check: with 3 files and 1 selected, neither all nor none holds, so
        // isIndeterminate is true.
        val isSelected = list.all { it.selected.value }
        val isUnselected = list.none { it.selected.value }
        val isIndeterminate = !isSelected && !isUnselected
        Row(
            Modifier.fillMaxWidth(1F),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                buildAnnotatedString {
                    // Day title followed by the file count in brackets, with the count coloured.
                    append("$title \uff08")
                    withStyle(SpanStyle(color = Color(0xFF4375F8))) {
                        append(list.size.toString())
                    }
                    append("\uff09")
                },
                Modifier,
                color = Color(0xFF23345D),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Selected and total sizes for this day only; the local totalSize shadows the
                // activity field, hence the qualified reference below.
                val selectSize = list.filter { it.selected.value }.sumOf { it.size }
                val totalSize = list.sumOf { it.size }
                Text(
                    "${AnalyticsUtils.formatSize(selectSize)}/${AnalyticsUtils.formatSize(totalSize)}",
                    Modifier,
                    color = Color(0xFF23345D),
                    fontSize = 14.sp
                )
                Spacer(Modifier.width(10.dp))
                // The icon follows the tri-state: all selected, partly selected, or none.
                val icon = if (isSelected) {
                    2131165425
                } else if (isIndeterminate) {
                    2131165406
                } else {
                    2131165423
                }
                AsyncImage(
                    model = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .noRippleClickable {
                            // 全选时取消全部，否则全部选中
                            val select = !isSelected
                            // Only items whose flag differs are touched, so selectedItems gets no
                            // duplicate adds. Example: sizes 10, 20 and 30 with 20 already
                            // selected; a click selects 10 and 30 and raises totalSize by 40.
                            list.forEach { item ->
                                if (item.selected.value != select) {
                                    item.selected.value = select
                                    if (select) selectedItems.add(item) else selectedItems.remove(item)
                                    // Reads the current total on every item, so the changes add up
                                    // across the loop.
                                    setTotalSize(
                                        this@MediaActivity.totalSize.longValue +
                                                if (select) item.size else -item.size
                                    )
                                }
                            }
                        }
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // Type 0 uses a grid flow with 10dp spacing, type 3 uses document rows, and all other
        // types use list rows; each item is given the activity.
        if (getMediaType() == 0) {
            AccompanistFlowRow(mainAxisSpacing = 10.dp, crossAxisSpacing = 10.dp) {
                list.forEach { MediaGridItem(it, this@MediaActivity) }
            }
        } else if (getMediaType() == 3) {
            FlowRow {
                list.forEach { DocumentItem(it, this@MediaActivity) }
            }
        } else {
            FlowRow {
                list.forEach { MediaListItem(it, this@MediaActivity) }
            }
        }
    }

    /**
     * 重要权限提示框
     */
    @Composable
    fun showStoragePermissionPrompt(
        storageDialogResult: Channel<Boolean>,
        function: (Boolean) -> Unit
    ) {
        // Needed because the confirm callback is not suspending, while send on this unbuffered
        // channel waits for the scan effect's receive.
        val scope = rememberCoroutineScope()
        if (showStoragePermissionDialog.value) {
            // This call sits in the composition body, so it fires on every recomposition while the
            // flag is true.
            AnalyticsUtils.trackEvent("permission_storage_show")
            val title = stringResource(2131689915)
            val message = buildAnnotatedString {
                append(stringResource(2131689704))
            }
            val positiveText = stringResource(2131689522)
            // Dismiss finishes the activity. Confirm hides the prompt, reports true through
            // function without checking permission again, and then releases the waiting scan
            // effect.
            ConfirmDialog(2131558456, title, message, positiveText, { finish() }) {
                showStoragePermissionDialog.value = false
                function(true)
                scope.launch { storageDialogResult.send(true) }
            }
        }
    }

    @Composable
    fun showTabItem(checked: Boolean, text: String, onClick: () -> Unit) {
        // Each tab fills the row height and is clickable over its whole box, not just over its
        // text.
        Box(
            Modifier
                .fillMaxWidth(1F)
                .height(40.dp)
                .noRippleClickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // The selected tab is larger, medium weight, underlined and accent coloured; the
            // others are smaller and grey.
            if (checked) {
                Text(
                    text,
                    Modifier
                        .widthIn(min = 31.dp)
                        .align(Alignment.Center),
                    color = Color(0xFF4375F8),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(textDecoration = TextDecoration.Underline)
                )
            } else {
                Text(
                    text,
                    Modifier
                        .wrapContentWidth()
                        .align(Alignment.Center),
                    color = Color(0xFF9DA9BD),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }

    @Composable
    fun showSummaryHeader() {
        // Sits just below the header, at the same top offset as the document tabs.
        Box(
            Modifier
                .fillMaxWidth(1F)
                .padding(top = 54.dp)
                .padding(horizontal = 10.dp)
                .height(35.dp)
                .background(Color(0xFFF7FBFF), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.CenterStart
        ) {
            // The count and the total size cover every file in the current filtered view, across
            // all days.
            val text = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFF4375F8))) {
                    append(getFilteredItems().values.flatten().size.toString())
                }
                append(" " + stringResource(2131690010) + " \uff08")
                withStyle(SpanStyle(color = Color(0xFFFF6565))) {
                    append(AnalyticsUtils.formatSize(getFilteredItems().values.flatten().sumOf { it.size }))
                }
                append("\uff09")
            }
            Text(
                text,
                Modifier.padding(horizontal = 10.dp),
                color = Color(0xFF23345D),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(Modifier.height(20.dp))
    }

    /**
     * 按标签过滤
     */
    fun filterByKeyword(keywords: List<String>) {
        // With no keywords the filtered view is the same map as allItems.
        if (keywords.isEmpty()) {
            filteredItems.value = allItems.value
        } else {
            // Every day key is kept even when its filtered list is empty, so the map is not empty
            // and EmptyView does not appear; showSection skips those days instead.
            val filteredMap = allItems.value.mapValues { (_, media) ->
                media.filter { it -> keywords.any { keyword -> it.displayName.contains(keyword, ignoreCase = true) } }.toMutableList()
            }.toMutableMap()
            filteredItems.value = filteredMap
        }
        //过滤调后取消全部选中
        getFilteredItems().map { (date, list) ->
            date to list.map { item ->
                item.selected.value = false
                // Each item in the new filtered view has its selected flag cleared before the list
                // and total are reset below.
                item
            }.toMutableList()
        }.toMap()
        // Resetting here means that after any tab switch, the dialog count and the button state
        // start from zero.
        selectedItems.clear()
        setTotalSize(0L)
    }

    /**
     * 获取处理过的媒体文件
     */
    fun getFilteredItems(): Map<String, List<MediaBean>> = filteredItems.value

    /**
     * 当前媒体文件类型
     */
    fun getMediaType(): Int = intent.getIntExtra("media_type", 0)

    /**
     * 更新大小
     */
    fun exitAndSaveSize(eventKey: String) {
        // Saves a size only after scanning has finished; finish runs either way.
        if (!isScanning.value) {
            // Logs the click event, with the caller's eventKey passed through the lambda.
            AnalyticsUtils.trackEvent("function_scan_end_click") { eventKey }
            val prefs = CleanApplication.prefs
            // There is one preference key per type, and unknown types fall back to the photos key.
            val key = when (getMediaType()) {
                0 -> "remainPhotosSize"
                1 -> "remainAudiosSize"
                2 -> "remainVideosSize"
                3 -> "remainDocsSize"
                else -> "remainPhotosSize"
            }
            // Local total of the filtered view, which shadows the field. It stores what remains
            // after the selection: a filtered total of 500 with 120 selected writes 380.
            val totalSize = getFilteredItems().values.flatten().sumOf { it.size }
            prefs
                .edit {
                    putLong(
                        key,
                        totalSize - this@MediaActivity.totalSize.longValue
                    )
                }
        }
        finish()
    }

    /**
     * 设置选中文件大小
     */
    fun setTotalSize(size: Long) {
        // Every selection change and reset goes through here, and the button and dialogs read the
        // result.
        totalSize.longValue = size
    }

    /**
     * 按日期分组
     */
    private fun groupByDate(items: List<MediaBean>): LinkedHashMap<String, ArrayList<MediaBean>> {
        // The day key uses the default locale, so two files added at different times on the same
        // day share a key.
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        // mutableMapOf keeps insertion order, so days appear in the order they first occur in the
        // query result, and files in each day keep the query order.
        val groupedMap = mutableMapOf<String, ArrayList<MediaBean>>()
        // map is used only for its side effect. For files dated 03/01, 03/02 and 03/01, this
        // yields two keys, the first holding two files.
        items.map { item ->
            val date = sdf.format(item.addTime)
            groupedMap.getOrPut(date) { ArrayList() }.add(item)
        }
        // The copy is also a LinkedHashMap, so the day order is preserved.
        return LinkedHashMap<String, ArrayList<MediaBean>>(groupedMap)
    }
}
