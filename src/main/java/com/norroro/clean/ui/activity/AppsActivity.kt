/*
 * Shows a screen that scans installed apps and then lists them so the user can sort them, pick
 * some and uninstall them. While AppScanJob runs, an animation is drawn from a shared Animatable.
 * When the job returns, adVisible turns false, and the list is sorted and shown with a sort bar
 * and a button for the selection. After the user confirms, the package names in pendingUninstalls
 * are uninstalled one at a time through uninstallLauncher and uninstallNext, which add up the
 * freed size in totalSize. A result dialog appears at the end. The state lives in public Compose
 * state fields because several helper objects are given the activity itself.
 */
package com.norroro.clean.ui.activity

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cache.AppInfo
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import components.ScanAnimation
import com.norroro.clean.ui.base.BaseActivity
import contract.UninstallContract
import app.clean.task.AppScanJob
import app.clean.task.AppsActionHandler
import app.clean.task.AppsCleanTotalSaver
import app.clean.task.AppsScanEndAction
import app.clean.task.DeleteShowAction
import app.clean.task.LifecycleCollector
import kotlinx.coroutines.CoroutineScope
import dialog.ConfirmDialog
import app.clean.check.PermissionUtils.hasUsageStatsPermission
import app.ui.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import result.CleanResultView
import app.analytics2.AnalyticsUtils
import app.clean.ui.AppHelper.captionText
import app.clean.ui.AppHelper.SectionHeader

class AppsActivity : BaseActivity() {

    val sortSizeKey = "size"
    val sortRecentTimeKey = "recentTime"

    /**
     * Holds the scanned apps; sortList replaces the whole list instead of changing it in place, so
     * Compose sees the new value and redraws the rows.
     */
    val appList = mutableStateOf<List<AppInfo>>(emptyList())
    /**
     * True while the scan animation is on screen; it turns false only after AppScanJob.run
     * returns, and that switches the screen to the list branch.
     */
    val adVisible = mutableStateOf(true)
    /**
     * While true, every row shows a loading animation in place of its last-used text.
     */
    val isLoading = mutableStateOf(false)
    /**
     * Set true when the result dialog first shows, and set false when a batch ends with nothing
     * freed.
     */
    val uninstallDone = mutableStateOf(false)
    /**
     * Package names waiting to be uninstalled, taken from the front by uninstallNext; this is a
     * plain deque, so changing it does not redraw anything.
     */
    val pendingUninstalls = ArrayDeque<String>()
    @JvmField
    val totalSize = mutableLongStateOf(0L)
    /**
     * Kept in step with each item's selected flag by the row click handler; its size drives the
     * button's colour and count.
     */
    val selectedApps = mutableStateListOf<AppInfo>()
    val showResultDialog = mutableStateOf(false)
    val showConfirmDialog = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)
    /**
     * Defaults to size with sortReversed true, so the list first shows the largest app first.
     */
    val sortKey = mutableStateOf(sortSizeKey)
    val sortReversed = mutableStateOf(true)

    val uninstallLauncher: ActivityResultLauncher<String> = registerForActivityResult(UninstallContract().apply { packageName = "" }) {
        // A removed app adds its size to the freed total that the result dialog shows.
        val packageName = (uninstallLauncher.contract as UninstallContract).packageName
        // A false result, or a package that is not in selectedApps, adds 0, so the total counts
        // only removals that came back true.
        if (it) totalSize.longValue += selectedApps.firstOrNull { app -> app.packageName == packageName }?.totalSize ?: 0L
        // Runs on every result, success or not, so one refused uninstall does not stop the rest of
        // the queue.
        uninstallNext()
    }

    @Composable
    override fun setComposeContent() {
        // The initial value is read right away so the first frame already knows about usage
        // access; the effect below reads it once more after the screen starts.
        val permissionGranted = remember { mutableStateOf(hasUsageStatsPermission(this)) }
        renderSummary()
        // Shared by AppScanJob and ScanAnimation: the animation draws progress.value, so the job
        // must be given this same instance for the bar to move.
        val progress = remember { Animatable(0f) }
        LaunchedEffect(Unit) {
            permissionGranted.value = hasUsageStatsPermission(this@AppsActivity)
        }
        LaunchedEffect(Unit) {
            // Suspends until the scan job is done; only then is adVisible cleared, so the list
            // never shows before the scan ends.
            with(AppScanJob(this@AppsActivity, progress)) { run() }
            adVisible.value = false
        }
        // Each return to the screen reloads the apps and reads usage access again.
        LaunchedEffect(Unit) {
            LifecycleCollector(this@AppsActivity, permissionGranted).run()
        }
        // Created with enabled set to false, so this handler does not take the back press and the
        // default back behaviour stays in place.
        BackHandler(false, ::finish)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            SectionHeader(
                Modifier.align(Alignment.TopCenter),
                stringResource(2131689545),
                Color(0xFF23345D),
                2131558408,
                onBack = AppsActionHandler(this@AppsActivity, 3)
            )

            // The animation and the list are never shown together; this flag alone chooses which
            // one is drawn.
            if (adVisible.value) {
                ScanAnimation(
                    Modifier.align(Alignment.Center),
                    progress.value,
                    null,
                    null,
                    "apps",
                    false,
                    large = hasUsageStatsPermission(this@AppsActivity)
                )
            } else {
                // Keyed on Unit, so it runs once each time the list branch enters composition: it
                // first sorts the scanned apps by the current key and then runs the scan-end
                // action in this effect's scope.
                LaunchedEffect(Unit) {
                    sortList()
                    (AppsScanEndAction(this@AppsActivity, null) as suspend CoroutineScope.() -> Any?)(this)
                }
                // The 70dp bottom padding leaves room for the 58dp action button and its 10dp
                // bottom gap (68dp), which float over the list at the bottom of the Box.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 44.dp)
                        .padding(horizontal = 10.dp)
                        .padding(bottom = 70.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    Spacer(Modifier.height(10.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(35.dp)
                            .background(Color(0xFFF7FBFF), RoundedCornerShape(10.dp))
                            .padding(end = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Shows the app count and the summed totalSize of every listed app, not
                        // only the selected ones; for example, three apps of 10, 20 and 30 MB show
                        // 3 and the formatted 60 MB.
                        val summary = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color(0xFF4375F8))) {
                                append(appList.value.size.toString())
                            }
                            append(" " + stringResource(2131690010) + "\uff08")
                            withStyle(SpanStyle(color = Color(0xFFFF6565))) {
                                append(AnalyticsUtils.formatSize(appList.value.sumOf { it.totalSize }))
                            }
                            append("\uff09")
                        }
                        Text(
                            text = summary,
                            modifier = Modifier
                                .padding(horizontal = 10.dp)
                                .weight(1f)
                                .basicMarquee(),
                            color = Color(0xFF23345D),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // A tap on this label either flips the direction or switches the key to
                        // size, as selectSort decides.
                        Row(
                            modifier = Modifier.clickable { selectSort(sortSizeKey) },
                            horizontalArrangement = Arrangement.End
                        ) {
                            Text(
                                text = stringResource(2131689965),
                                color = if (currentSortKey() == sortSizeKey) Color(0xFF4375F8) else Color(0xFF9DA9BD),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            Spacer(Modifier.width(5.dp))
                            // When the other key is active this column shows one fixed icon; when
                            // it is active, the icon shows whether sortReversed is set.
                            AsyncImage(
                                if (currentSortKey() == sortRecentTimeKey) 2131165521
                                else if (sortReversed.value) 2131165522
                                else 2131165523,
                                null,
                                Modifier.size(15.dp)
                            )
                        }
                        Spacer(Modifier.width(20.dp))
                        Row(modifier = Modifier.clickable { selectSort(sortRecentTimeKey) }) {
                            Text(
                                text = stringResource(2131689732),
                                color = if (currentSortKey() == sortRecentTimeKey) Color(0xFF4375F8) else Color(0xFF9DA9BD),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            Spacer(Modifier.width(5.dp))
                            AsyncImage(
                                if (currentSortKey() == sortSizeKey) 2131165521
                                else if (sortReversed.value) 2131165522
                                else 2131165523,
                                null,
                                Modifier.size(15.dp)
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))

                    // Without usage access, a banner that leads to the grant step is put above the
                    // list; the rows still show.
                    if (!permissionGranted.value) {
                        renderEmptyState()
                        Spacer(Modifier.height(20.dp))
                    }

                    // renderItem flips app.selected before it calls this lambda, so the lambda
                    // sees the new value: it adds the app when it was just selected and removes it
                    // when it was just cleared.
                    appList.value.forEach { app ->
                        renderItem(app, onClick = {
                            if (app.selected.value) selectedApps.add(app) else selectedApps.remove(app)
                        })
                        Spacer(Modifier.height(10.dp))
                    }
                }

                // The button shows a gradient only when something is selected, and a flat colour
                // when nothing is.
                val buttonColors = if (selectedApps.size > 0) {
                    listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))
                } else {
                    listOf(Color(0xFFB4C8FC), Color(0xFFB4C8FC))
                }
                val buttonText = if (selectedApps.size > 0) {
                    stringResource(2131690015) + " (" + selectedApps.size + ")"
                } else {
                    stringResource(2131690015)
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
                        .clickable {
                            // With an empty selection the tap does nothing, so the confirm dialog
                            // never opens for zero apps.
                            if (selectedApps.isNotEmpty()) {
                                showConfirmDialog.value = true
                            }
                        },
                    buttonText,
                    Color.White
                )
            }
        }
    }

    /**
     * Draws one app row: icon, name and formatted size on the left, and last-used text and a check
     * icon on the right; tapping anywhere on the row toggles the selection.
     */
    @Composable
    fun renderItem(itemBean: AppInfo, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
                .background(Color(0xFFF7FBFF), RoundedCornerShape(16.dp))
                .padding(horizontal = 10.dp)
                .clickable {
                    // The toggle must come before onClick, because the caller reads the new value
                    // to decide whether to add or remove the app.
                    itemBean.selected.value = !itemBean.selected.value
                    onClick()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(itemBean.appIcon, null, Modifier.size(35.dp))
            Spacer(Modifier.width(10.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = itemBean.appName,
                    color = Color(0xFF23345D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = AnalyticsUtils.formatSize(itemBean.totalSize),
                    color = Color(0xFF9DA9BD),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isLoading.value) {
                    LottieAnimation(
                        composition = rememberLottieComposition(LottieCompositionSpec.Asset("anim/blueLoading.json")).value,
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(25.dp),
                        contentScale = ContentScale.Fit
                    )
                } else {
                    val recentUse = itemBean.recentUse
                    // A negative recentUse shows dashes and zero shows Unknown; any other value is
                    // read as a millisecond timestamp.
                    val info = if (recentUse < 0L) {
                        "---"
                    } else if (recentUse == 0L) {
                        "Unknown"
                    } else {
                        // toDays cuts off the fraction, so an app last used 36 hours ago gives 1
                        // and shows Yesterday, and 47 hours also gives 1.
                        val days =
                            TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - recentUse)
                                .toInt()
                        when {
                            days == 0 -> "Today"
                            days == 1 -> "Yesterday"
                            // Any day count above 7 shows a date; so does a timestamp later than
                            // now, because its day count is negative and matches none of the
                            // branches above.
                            days in 2..7 -> "$days days ago"
                            else -> SimpleDateFormat(
                                "MM/dd/yyyy",
                                Locale.getDefault()
                            ).format(Date(recentUse))
                        }
                    }
                    Text(
                        text = info,
                        modifier = Modifier.padding(end = 10.dp),
                        color = Color(0xFF9DA9BD),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.End
                    )
                }
                // The check icon follows itemBean.selected, so it changes at once when the row is
                // tapped, with no list rebuild.
                AsyncImage(
                    if (itemBean.selected.value) 2131165425 else 2131165423,
                    null,
                    Modifier.size(25.dp)
                )
            }
        }
    }

    /**
     * Draws the two dialogs from state flags; setComposeContent calls it before the main Box, so
     * the dialogs are part of every frame and show whenever their flag is set.
     */
    @Composable
    fun renderSummary() {
        if (showConfirmDialog.value) {
            // Runs once each time the confirm dialog enters composition, not on every
            // recomposition while it stays open.
            LaunchedEffect(Unit) {
                (DeleteShowAction(2, null) as suspend CoroutineScope.() -> Any?)(this)
            }
            val title = stringResource(2131689633)
            val message = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFFFF6565), fontWeight = FontWeight.Bold)) {
                    // The red bold part gives the number of selected apps, for example 3 followed
                    // by the unit text.
                    append(selectedApps.size.toString() + " " + stringResource(2131689960) + " ")
                }
                append(stringResource(2131690045))
            }
            val cancelText = stringResource(2131689577)
            // Locale.ROOT keeps the upper-casing the same on every device, so locale rules such as
            // Turkish dotted i do not change the label.
            val confirmText = stringResource(2131689632).uppercase(Locale.ROOT)
            ConfirmDialog(
                2131558457,
                title,
                message,
                cancelText,
                confirmText,
                AppsActionHandler(this, 0),
                AppsActionHandler(this, 1)
            )
        }
        if (showResultDialog.value) {
            // Marks the batch as finished and saves the total once, when the result dialog
            // appears.
            LaunchedEffect(Unit) {
                uninstallDone.value = true
                (AppsCleanTotalSaver(this@AppsActivity, null) as suspend CoroutineScope.() -> Any?)(this)
            }
            val total = totalSize.longValue
            // Gets the freed total twice, once as a raw number and once as text formatted by
            // AnalyticsUtils; the last lambda only hides the dialog, so totalSize is not reset
            // here.
            CleanResultView(
                total,
                stringResource(2131689545),
                false,
                null,
                "apps",
                AnalyticsUtils.formatSize(totalSize.longValue),
                null,
                {
                    showResultDialog.value = false
                }
            )
        }
    }

    /**
     * Draws the banner asking for usage access; it is shown only while permissionGranted is false.
     */
    @Composable
    fun renderEmptyState() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .height(65.dp)
                .background(
                    Brush.horizontalGradient(listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))),
                    RoundedCornerShape(16.dp)
                )
                .clickable(onClick = AppsActionHandler(this, 7))
                .padding(horizontal = 11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(2131165444, null, Modifier.size(35.dp))
            Spacer(Modifier.width(10.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(2131689963),
                    modifier = Modifier.basicMarquee(),
                    color = Color(0xFFFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
                Text(
                    text = stringResource(2131689709),
                    modifier = Modifier.basicMarquee(),
                    color = Color(0x50FFFFFF),
                    fontSize = 12.sp,
                    maxLines = 1
                )
            }
            AsyncImage(
                2131558409,
                null,
                Modifier
                    .size(25.dp)
                    .graphicsLayer { scaleX = -1f }
            )
        }
    }

    fun currentSortKey(): String = sortKey.value

    /**
     * Sorts ascending by totalSize or by recentUse, then reverses when sortReversed is set; sizes
     * 10, 30 and 20 with the default settings come out as 30, 20 and 10.
     */
    fun sortList() {
        val comparator = Comparator<AppInfo> { first, second ->
            if (currentSortKey() == sortSizeKey) {
                first.totalSize.compareTo(second.totalSize)
            } else {
                first.recentUse.compareTo(second.recentUse)
            }
        }.let { if (sortReversed.value) it.reversed() else it }
        val list = appList.value.sortedWith(comparator)
        appList.value = list
    }

    /**
     * Tapping the active key flips the direction, and tapping the other key switches to it,
     * starting descending; from size descending, a tap on size gives ascending, then a tap on
     * recent time gives recent time descending.
     */
    fun selectSort(key: String) {
        val isSame = currentSortKey() == key
        if (isSame) {
            sortReversed.value = !sortReversed.value
        } else {
            sortKey.value = key
            sortReversed.value = true
        }
        sortList()
    }

    // Launches the next queued uninstall; once the queue is empty the batch is finished.
    fun uninstallNext() {
        // An empty queue ends the batch: the result dialog shows only if something was freed, and
        // the selection is cleared in both cases.
        if (pendingUninstalls.isEmpty()) {
            if (totalSize.longValue > 0L) {
                showResultDialog.value = true
            } else {
                uninstallDone.value = false
            }
            selectedApps.clear()
            return
        }
        // Takes the package at the head of the queue; the launcher's result callback calls this
        // method again, so the packages go one at a time in queue order until the deque is empty.
        uninstallLauncher.launch(pendingUninstalls.removeFirst())
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
