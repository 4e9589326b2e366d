/*
 * Shows a two-phase screen for installed apps. While isRunningState is true, it shows a scanning
 * view: an icon strip steps through appInfoList and a percentage follows an Animatable that is
 * handed to loadAppProcesses. Once the state is false, the same Box shows the memory card with its
 * used percentage, a native ad, the tappable result list and a finish button. appInfoState holds
 * the app list, seeded from MainActivity.appList and reloaded by refreshData, and colorsState is
 * the result copy shown on screen. The header back arrow, the finish button and enabled system
 * back all leave through closePage.
 */
package com.norroro.clean.ui.activity

import ads2.NativeAdComposables
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.ui.base.BaseActivity
import components.AppProcessItem
import components.ScanAppIcon
import app.clean.ui.AppHelper.SectionHeader
import common.ResImage
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import app.cache.loadInstalledApps
import kotlinx.coroutines.CoroutineScope
import app.clean.task.ActionHandler
import app.clean.task.AppProcessStarter
import app.clean.task.ProcessTimeSaver
import app.clean.task.ScanEndShow
import app.clean.task.ScanningShowTask
import app.clean.task.loadAppProcesses
import app.cache.AppInfo
import app.analytics2.AnalyticsUtils
import widgets.RoundProgressBar

class AppProcessActivity : BaseActivity() {
    /**
     * Holds the class's simple name from reflection.
     */
    val tag = AppProcessActivity::class.simpleName

    companion object {
        // When set, closing this page opens MainActivity again.
        @JvmField
        var finishFlag = false

        /** True while a process page is on screen, from onStart to onStop. */
        @JvmField
        var isShowing = false
    }

    /**
     * Starts true, so the first composition shows ScanningContent. Once it is false,
     * setComposeContent swaps in the result card and the finish button and enables the back
     * handler.
     */
    val isRunningState = mutableStateOf(true)
    /**
     * The result list drawn by showResultDialog. It is refilled from appInfoList, and each tapped
     * app is removed from it.
     */
    val colorsState = mutableStateOf<List<AppInfo>>(emptyList())
    /**
     * Seeded with whatever MainActivity.appList holds when the activity object is built. Later
     * changes to that list are not followed; only writes to this state are.
     */
    val appInfoState = mutableStateOf<List<AppInfo>>(MainActivity.appList.value)
    /**
     * Starts false.
     */
    val flagState = mutableStateOf(false)
    /** The installed apps, which AppProcessLoader loads each time the page starts. */
    val appList get() = appInfoState
    /** Set when an app's info page was opened (ActionHandler kind 0): the interstitial is due on return. */
    val pendingInterstitial get() = flagState

    /** No interstitial is shown on a page that is closing. */
    fun shouldSkipAd(): Boolean = isFinishing

    /**
     * Reading this inside a composable subscribes that composable to appInfoState, so a new list
     * recomposes the scan strip and restarts the keyed effect in setComposeContent.
     */
    val appInfoList: List<AppInfo>
        get() = appInfoState.value

    /**
     * Backed by Compose state, so each composable that reads it recomposes when the scan phase
     * ends.
     */
    val isRunning: Boolean
        get() = isRunningState.value

    /** The processes that the scan strip steps through: the installed apps of [appInfoList]. */
    val processList: List<AppInfo>
        get() = appInfoList

    /** Loads the installed apps again, as AppProcessLoader does when the page starts. */
    fun refreshData() {
        // lifecycleScope cancels the load if the activity is destroyed. The result is assigned
        // after withContext returns, back on the scope's dispatcher rather than the IO thread.
        lifecycleScope.launch {
            appList.value = withContext(Dispatchers.IO) { loadInstalledApps(this@AppProcessActivity) }
        }
    }

    override fun onStart() {
        super.onStart()
        // The companion flag is shared by every instance, so it tracks only the instance that most
        // recently started or stopped.
        isShowing = true
    }

    override fun onStop() {
        // Cleared before super.onStop so the flag is already false while the rest of the stop
        // runs.
        isShowing = false
        super.onStop()
    }

    @Composable
    override fun setComposeContent() {
        // While finishFlag is set or after the scan has finished, system back calls closePage.
        // Otherwise it uses the default activity handling.
        BackHandler(enabled = finishFlag || !isRunning) {
            closePage()
        }
        // Fills the result list with every app from appInfoList, again each time the apps load.
        LaunchedEffect(appInfoList) {
            // The effect is keyed on the list object, so each new list from refreshData resets the
            // result list. For example, if 10 apps are shown and 2 are tapped away, leaving 8, a
            // reload brings back the full new list.
            colorsState.value = appInfoList
        }
        LaunchedEffect(Unit, block = AppProcessStarter(this@AppProcessActivity))
        // Remembered, so the animation value survives recomposition. Reading progress.value below
        // recomposes the Box on every animation frame.
        val progress = remember { Animatable(0f) }
        // Runs the progress from 0 to 1, then the interstitial, whose callback ends the scan. It does
        // not wait for the icon strip to reach its last app, so the result can appear mid-scroll.
        LaunchedEffect(Unit) {
            loadAppProcesses(progress, this@AppProcessActivity)
        }
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0xFF4375F8), RectangleShape)
                .statusBarsPadding()
        ) {
            // Drawn before the Column, so it sits underneath it; the Column's 44 dp top padding
            // keeps the scrolling content clear of the header.
            SectionHeader(
                Modifier.align(Alignment.TopCenter),
                stringResource(2131689531),
                Color.White,
                onBack = { closePage() }
            )
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(top = 44.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(Modifier.height(21.dp))
                showRatingPrompt()
                Spacer(Modifier.height(20.dp))
                // The LaunchedEffect inside this branch enters composition only when the scan
                // ends, so its block runs once at that point.
                if (!isRunning) {
                    LaunchedEffect(Unit, block = ScanEndShow(2, null) as suspend CoroutineScope.() -> Unit)
                    showResultDialog()
                }
            }
            // This button overlays the scrolling Column at the bottom. The result card's 70 dp
            // bottom padding covers the button's 58 dp height plus its 10 dp margin, so the last
            // list item can scroll above it.
            if (!isRunning) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 10.dp)
                        .navigationBarsPadding()
                        .height(58.dp)
                        .background(
                            Brush.horizontalGradient(listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))),
                            RoundedCornerShape(16.dp)
                        )
                        .align(Alignment.BottomCenter)
                        .clickable { closePage() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(2131689966),
                        modifier = Modifier,
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // Passes the current animated value, so the percentage text re-renders as the
                // Animatable moves.
                ScanningContent(Modifier.align(Alignment.Center), progress.value)
            }
        }
    }

    // Memory usage card: used/total RAM with a progress bar, plus the used percentage once scanning is done.
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun showRatingPrompt() {
        // The memory figures are read again on every recomposition, with no remember. While
        // scanning, the card therefore refreshes on each progress frame.
        val context = LocalContext.current
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        val totalMem = info.totalMem
        // Used memory is derived as the total minus what the system reports as available.
        val usedMem = totalMem - info.availMem
        if (!isRunning) {
            val percentText = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 54.sp, fontWeight = FontWeight.SemiBold)) {
                    // Gives a whole-number percentage in the default locale. For example, 6 GB
                    // used of 8 GB gives 0.75 × 100, printed as "75". The division by 1.0 leaves
                    // the value unchanged.
                    append(String.format("%.0f", usedMem * 1.0f / totalMem * 100 / 1.0))
                }
                append(" %")
            }
            Text(
                text = percentText,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFFDFDFF),
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(18.dp))
        }
        Column(
            Modifier
                .fillMaxWidth()
                .height(100.dp)
                .padding(horizontal = 15.dp)
                .background(Color.White, RoundedCornerShape(26.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // basicMarquee is the experimental foundation API that the OptIn annotation above
                // allows. The weight makes the title take the space the size text leaves, so it
                // scrolls instead of pushing that text out.
                Text(
                    text = stringResource(2131689852),
                    modifier = Modifier
                        .weight(1f)
                        .basicMarquee(),
                    color = Color(0xFF23345D),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = AnalyticsUtils.formatSize(usedMem) + "/" + AnalyticsUtils.formatSize(totalMem),
                    modifier = Modifier,
                    color = Color(0xFF9DA9BD),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(Modifier.height(18.dp))
            // The fraction is the same used/total ratio as the percentage, so it lies in 0..1. For
            // example, 6 GB of 8 GB fills 0.75 of the bar.
            RoundProgressBar(
                usedMem.toFloat() / totalMem,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                cornerRadius = 20.dp,
                progressColor = Color(0xFFFF6565),
                trackColor = Color(0xFFEFF1F5)
            )
        }
    }

    // Result card: native ad and the list of scanned apps.
    @Composable
    fun showResultDialog() {
        LaunchedEffect(Unit, block = ProcessTimeSaver(2, null) as suspend CoroutineScope.() -> Unit)
        val screenHeightDp = LocalConfiguration.current.screenHeightDp
        // Three quarters of the screen height, using integer division. For example, 800 dp gives
        // 800 − 200 = 600 dp, and 803 dp gives 803 − 200 = 603 dp.
        val minHeight = screenHeightDp - screenHeightDp / 4
        NativeAdComposables.AdPlacement(
            Modifier.padding(horizontal = 10.dp),
            PaddingValues(horizontal = 0.dp),
            "AppProcessResult",
            false,
        )
        Spacer(Modifier.height(10.dp))
        ResImage(
            2131558461,
            null,
            Modifier
                .fillMaxWidth()
                .height(8.dp),
            ContentScale.FillBounds
        )
        Box(
            Modifier
                .fillMaxWidth()
                .heightIn(min = minHeight.dp)
                .background(Color.White, RoundedCornerShape(20.dp))
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = 70.dp)
                .navigationBarsPadding()
        ) {
            Column(Modifier) {
                // When every app has been tapped away, the count line and the list both disappear,
                // leaving an empty white card.
                if (colorsState.value.isNotEmpty()) {
                    val countText = buildAnnotatedString {
                        append(stringResource(2131690002))
                        withStyle(SpanStyle(color = Color(0xFF4375F8))) {
                            // The count is wrapped in spaces and coloured, sitting between the two
                            // string resources.
                            append(" " + colorsState.value.size + " ")
                        }
                        append(stringResource(2131689547))
                    }
                    Text(
                        text = countText,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF58687F),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start
                    )
                    Spacer(Modifier.height(16.dp))
                    // Every item is composed at once inside the parent's verticalScroll, so the
                    // whole list is laid out eagerly rather than lazily.
                    colorsState.value.forEachIndexed { index, app ->
                        AppProcessItem(app, index, onClick = {
                            ActionHandler(0, this@AppProcessActivity, app)(app)
                            colorsState.value = colorsState.value - app
                        })
                        Spacer(Modifier.height(20.dp))
                    }
                }
            }
        }
    }

    // Horizontal strip of app icons that scrolls through the apps while scanning.
    @Composable
    fun ScanningAppList() {
        val context = LocalContext.current
        // Remembered in pixels once, so a later change in display width is not picked up here.
        val screenWidth = remember { context.resources.displayMetrics.widthPixels }
        val iconSize = with(LocalDensity.current) { 90.dp.roundToPx() }
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        val scanIndex = remember { mutableIntStateOf(0) }
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The placeholder image shares the Box with an empty LazyRow and the animation, all
            // centred.
            if (appInfoList.isEmpty()) {
                ResImage(
                    2131558422,
                    "",
                    Modifier
                        .size(45.dp)
                        .align(Alignment.Center)
                )
            }
            // Side padding that keeps the current icon centred on screen.
            val sidePadding = screenWidth / 2 - iconSize / 2
            // The padding is worked out in pixels and turned back into dp by dividing by density.
            // For example, 1080 px at density 3 gives 90 dp = 270 px, and 540 − 135 = 405 px, or
            // 135 dp on each side.
            val displayMetrics = context.resources.displayMetrics
            val sidePaddingPx = sidePadding.toFloat()
            // With the user unable to scroll, only the effect below moves the strip. The side
            // padding lets the first and last icons reach the centre.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                state = listState,
                contentPadding = PaddingValues(
                    start = (sidePaddingPx / displayMetrics.density).dp,
                    end = (sidePaddingPx / context.resources.displayMetrics.density).dp
                ),
                userScrollEnabled = false
            ) {
                // The icon whose index equals scanIndex is drawn as the highlighted one.
                itemsIndexed(appInfoList) { index, app ->
                    ScanAppIcon(app, index == scanIndex.intValue, Modifier.size(90.dp))
                }
            }
            // The indices are read once, when the effect starts. Keyed on Unit, the effect does
            // not restart if appInfoList changes later, and with an empty list the loop does
            // nothing.
            LaunchedEffect(Unit) {
                appInfoList.indices.forEach { index ->
                    scanIndex.intValue = index
                    // join waits for each scroll to finish before the highlight moves on, so the
                    // steps run one at a time. The scrolled-to item lines up after the start
                    // padding, which places it in the centre.
                    scope.launch { listState.animateScrollToItem(index) }.join()
                }
            }
            // Drawn last in the centred Box, so the 85 dp animation sits over the middle of the
            // strip, where the current 90 dp icon rests.
            LottieAnimation(
                composition = rememberLottieComposition(LottieCompositionSpec.Asset("anim/appScan.json")).value,
                modifier = Modifier.size(85.dp),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.FillBounds
            )
        }
    }

    // Scanning screen: app strip and the scan progress in percent.
    @Composable
    fun ScanningContent(modifier: Modifier, progress: Float) {
        // Entered with ScanningContent, so this effect runs once per scanning phase.
        LaunchedEffect(Unit, block = ScanningShowTask(2, null) as suspend CoroutineScope.() -> Unit)
        Column(modifier.fillMaxWidth()) {
            Spacer(Modifier.height(100.dp))
            ScanningAppList()
            Spacer(Modifier.height(76.dp))
            val percentText = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 54.sp, fontWeight = FontWeight.SemiBold)) {
                    // toInt truncates, so a progress of 0.996 shows 99 and only a progress of
                    // exactly 1 shows 100.
                    append((100f * progress).toInt().toString())
                }
                append(" %")
            }
            Text(
                text = percentText,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFFDFDFF),
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(2131689582),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    fun closePage() {
        // The click event is logged only when closing from the result phase, not while the scan is
        // still running.
        if (!isRunning) {
            AnalyticsUtils.trackEvent("function_scan_end_click") { }
        }
        if (finishFlag) {
            // The shared flag is cleared before MainActivity starts, so a later close, by this or
            // any other instance, does not open MainActivity again.
            finishFlag = false
            startActivity(Intent(this, MainActivity::class.java))
        }
        // The activity finishes on every path, whether or not MainActivity was started.
        finish()
    }
}
