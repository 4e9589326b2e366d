/*
 * Builds the home screen of the clean tab in Compose, along with the JSON maps sent with reports.
 * HomeContent is the entry point: it runs a one-time first-open flow controlled by the
 * firstOpenCleanTab preference and owns the prompt and switch flags. It lays out the storage ring,
 * StorageUsageBar, cleanResultHeader, CleanOptionsContent and DashboardContent, which all read the
 * shared CleanViewState. The notification prompt and the tips switch pass flags back and forth
 * through showPermissionDialog and showRate. Several pieces repeat one rule: at least 80% of
 * storage used and no clean recorded under lastCleanResultTime in the past 24 hours switches to
 * the alarmed animation, colour, icon and text.
 */
package app.clean.ui

import app.ads.AdEventHandler
import android.app.UiModeManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.thinkingdata.analytics.TDAnalytics
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.MainActivity
import com.norroro.clean.ui.base.BaseActivity
import common.ResImage
import app.ui.compose.getGuideType
import app.ui.compose.getPermissionType
import common.rememberStorageRequest
import ext.debounceClickable
import ext.noRippleClickable
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import locals.LocalActivity
import org.json.JSONObject
import app.clean.check.PermissionUtils
import viewmodel.CleanViewState
import widget.CircleProgress
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import app.clean.tabs.TabActivityLauncher
import app.clean.tabs.openStorageDetails
import com.norroro.clean.R
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import cleanservice.AppInfo
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import kotlinx.coroutines.delay
import storage.StorageInfo
import app.analytics2.AnalyticsUtils.formatSize
import android.content.Context
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.ui.graphics.graphicsLayer
import app.clean.tabs.FilesTabLauncher
import app.ui.compose.rememberPermissionRequester
import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import kotlinx.serialization.json.put
import androidx.core.content.pm.PackageInfoCompat
import device.DeviceInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.resume
import android.content.SharedPreferences
import android.os.LocaleList
import java.util.HashMap
import java.util.HashSet
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import android.Manifest
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.core.app.NotificationManagerCompat
import app.analytics2.AnalyticsUtils
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import dialog.ConfirmDialog

// The shared composables and state of the app's screens, with the parameter builders for the
// adjust, feedback and device reports.
object AppHelper {

    @JvmField
    var uiModeManager: UiModeManager? = null

    @JvmField
    var isScanning = false

    @JvmField
    var reflectedMethod: Method? = null

    @JvmField
    var dialogFieldLookedUp = false

    @JvmField
    var dialogKeyListenerField: Field? = null

    /**
     * Composes the whole home tab. On a composition that still finds firstOpenCleanTab true (its
     * default), it runs one branch of the first-open flow, and every branch writes the flag false,
     * so later compositions skip the block. The notification prompt can be raised by the
     * first-open block, by a new clean result, by a new white list and by the tips switch.
     * contentSlot is only tested for null, which decides whether showRate starts true. Storage
     * figures come from mainViewModel.storageInfo and are read again wherever they are drawn.
     */
    @Composable
    @JvmStatic
    fun HomeContent(contentSlot: PagerState?, mainViewModel: CleanViewState) {

        val context = LocalContext.current
        // LocalActivity must provide a BaseActivity, or this cast throws ClassCastException; the
        // clean click and the activity-keyed effect below both use it.
        val activity = LocalActivity.current as BaseActivity
        val storageRequest = rememberStorageRequest()
        // Seeded from the storage check on first composition only; after that it is re-read just
        // inside the storage row's click handler, right before it is tested.
        val hasStorage = remember { mutableStateOf(PermissionUtils.hasStoragePermission(context)) }
        val showPermissionDialog = remember { mutableStateOf(false) }
        // Becomes the checked state of the tips switch. The activity effect sets it, touching the
        // switch clears it, and the prompt's result sets it again to whether notifications are
        // still off.
        val showRate = remember { mutableStateOf(false) }

        // This read and the writes below happen during composition. SharedPreferences.apply()
        // updates the in-memory value at once, so a recomposition right after sees false even
        // before the disk write finishes.
        if (CleanApplication.prefs.getBoolean("firstOpenCleanTab", true)) {
            val hasNotification = PermissionUtils.hasPostNotificationsPermission(context)
            if (hasNotification) {
                // With notifications allowed, the flow prefers the first page when the ad handler
                // reports it ready, and otherwise falls back to the guide when canShowGuide allows
                // it. The flag is cleared whether or not anything was shown.
                if (AdEventHandler.instance.isFirstPageReady()) {
                    // The same label goes both to a user property and to the userSet JSON below;
                    // for example, guide type 1 and permission type 2 would give
                    // GuideType_1,PermissionType_2.
                    CleanApplication.analytics.setUserProperty(
                        "FirebaseTest", "GuideType_${getGuideType()},PermissionType_${getPermissionType()}"
                    )
                    val userProperties = JSONObject().apply {
                        put(
                            "FirebaseTest", "GuideType_${getGuideType()},PermissionType_${getPermissionType()}"
                        )
                    }
                    TDAnalytics.userSet(userProperties)
                    // tryShowFirstPage reports whether the page was shown. Only a true result sets
                    // MainActivity's first-page flag, while both outcomes clear firstOpenCleanTab.
                    if (AdEventHandler.instance.tryShowFirstPage(context)) {
                        MainActivity.setFirstPageShown(true)
                        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()

                    } else {
                        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
                    }
                } else {
                    if (AdEventHandler.instance.canShowGuide(context)) {
                        AdEventHandler.instance.showGuide(context)
                        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
                    } else {
                        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
                    }
                }
            } else {
                // Without notification permission, the prompt is raised unless the guide is on
                // screen. The flag is cleared in both cases, so a first open that meets a showing
                // guide never gets the prompt from this block.
                if (!AdEventHandler.instance.guideShowing) {
                    showPermissionDialog.setBooleanState(true)
                }
                CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
            }

        }

        // LaunchedEffect restarts when its key changes. Each time the clean result read here
        // differs from the one in the previous composition, the notification check runs again and
        // may reopen the prompt.
        val cleanResult = MainActivity.cleanResult.value
        LaunchedEffect(cleanResult) {
            if (!PermissionUtils.hasPostNotificationsPermission(context)) {
                showPermissionDialog.setBooleanState(true)
            }
        }
        // Keyed on Unit, this runs once for as long as HomeContent stays in composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            MainActivity.refreshNotification(context)
        }
        val cleanWhiteList = MainActivity.cleanWhiteList.value

        // Same check as the clean-result effect, restarted on each change of the white list, but
        // it also holds back while the guide is showing.
        LaunchedEffect(cleanWhiteList) {
            if (!PermissionUtils.hasPostNotificationsPermission(context) && !AdEventHandler.instance.guideShowing) {
                showPermissionDialog.setBooleanState(true)
            }
        }
        // Keyed on the activity, so showRate is computed once per activity instance. It is true
        // only when contentSlot is non-null, notifications are off and the activity is not
        // finishing.
        LaunchedEffect(activity) {
            showRate.value = contentSlot != null &&
                !PermissionUtils.hasPostNotificationsPermission(context) && !activity.isFinishing
        }
        if (showPermissionDialog.value) {
            // The prompt's result argument is ignored. The handler closes the dialog and re-reads
            // the permission, so showRate ends true whenever notifications are still off, whatever
            // the prompt reported.
            NotificationPermissionPrompt {
                showPermissionDialog.setBooleanState(false)
                showRate.value = !PermissionUtils.hasPostNotificationsPermission(context)
            }
        }
        // The top padding equals the status bar height, and the 55dp bottom padding is added
        // separately, so the column ends 55dp above its parent's bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(bottom = 55.dp)
        ) {
            Spacer(modifier = Modifier.height(6.dp))
            Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .padding(vertical = 8.dp)
                        .padding(end = 15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(2131558406, null, Modifier.padding(6.67.dp), ContentScale.Fit)
                    ResImage(
                        2131165454,
                        null,
                        Modifier.size(28.dp).noRippleClickable { MainActivity.openSettings(context) },
                        ContentScale.Fit
                    )
                }
                // The switch exists only while notification permission is missing, and it shares
                // the Box with the header row, so it draws over that row. Any toggle, on or off,
                // is handled the same way: the switch is unchecked and the prompt opens.
                if (!PermissionUtils.hasPostNotificationsPermission(context)) {
                    TabCleanTipsSwitch(showRate.value) {
                        showRate.value = false
                        showPermissionDialog.setBooleanState(true)
                    }
                }
            }
            // Everything below the header scrolls, while the header row and the tips switch stay
            // fixed at the top.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                Spacer(modifier = Modifier.height(10.dp))
                // Tapping the ring area re-checks storage permission at tap time instead of
                // trusting the remembered value. It then starts a clean when permission is
                // granted, or launches the storage request when it is not.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp)
                        .debounceClickable {
                            hasStorage.value = PermissionUtils.hasStoragePermission(context)
                            if (hasStorage.value) {
                                MainActivity.startClean(activity)
                            } else {
                                storageRequest.launch(context)
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.size(155.dp, 226.dp).padding(start = 20.dp)) {
                        // The fraction is used over total as a Float, computed as used * 100f /
                        // total / 100. Used 48 and total 64 give 4800 / 64 = 75, then 0.75.
                        CircleProgress(
                            155.dp,
                            226.dp,
                            mainViewModel.storageInfo.value.used * 100f / mainViewModel.storageInfo.value.total / 100,
                            15.dp,
                            Color(0xFFE7F1FF),
                            Color(0xFF4375F8)
                        )
                        // Storage at least 80% full and no clean within the last 24 hours shows the red animation
                        val animAsset = if (mainViewModel.storageInfo.value.used * 100 / mainViewModel.storageInfo.value.total >= 80L) {
                            // A missing lastCleanResultTime reads as -1, so the elapsed time is
                            // the whole current epoch time, and the red asset is chosen whenever
                            // storage is at least 80% used and no clean was ever recorded. The
                            // percentage is integer division, so 79.9% truncates to 79 and keeps
                            // the plain asset.
                            val lastCleanTime = CleanApplication.prefs.getLong("lastCleanResultTime", -1L)
                            if (System.currentTimeMillis() - lastCleanTime >= TimeUnit.HOURS.toMillis(24L)) {
                                "anim/homeRedNpc.json"
                            } else {
                                "anim/homeNpc.json"
                            }
                        } else {
                            "anim/homeNpc.json"
                        }
                        // The asset path is the key the composition is remembered under, so
                        // switching between the two paths loads the other file. The value stays
                        // null until loading finishes.
                        LottieAnimation(
                            composition = rememberLottieComposition(LottieCompositionSpec.Asset(animAsset)).value,
                            modifier = Modifier.size(117.dp, 175.dp).align(Alignment.Center),
                            contentScale = ContentScale.None
                        )
                    }
                    Spacer(modifier = Modifier.width(20.dp))
                    // The bar reads the same storageInfo value as the ring, so both show the same
                    // used and total figures.
                    StorageUsageBar(mainViewModel.storageInfo.value)
                }
                Spacer(modifier = Modifier.height(30.dp))
                // The header receives the truncated integer used percentage (used 3 of total 4
                // gives 75), so its 80 threshold matches the ring's.
                cleanResultHeader(
                    context,
                    Modifier.align(Alignment.CenterHorizontally),
                    (mainViewModel.storageInfo.value.used * 100 / mainViewModel.storageInfo.value.total).toInt()
                )
                Spacer(modifier = Modifier.height(30.dp))
                val title = stringResource(2131689990)
                Text(
                    title,
                    modifier = Modifier.padding(start = 24.dp),
                    color = Color(0xFF23345D),
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(16.dp))
                CleanOptionsContent(mainViewModel)
                Spacer(modifier = Modifier.height(16.dp))
                DashboardContent(mainViewModel)
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }

    /**
     * A plain setter used by HomeContent for its dialog flag. Writing a value equal to the current
     * one does not trigger recomposition, because mutableStateOf compares values structurally by
     * default.
     */
    @JvmStatic
    fun MutableState<Boolean>.setBooleanState(value: Boolean) {
        this.value = value
    }

    // The theme a screen runs under. The app has only its own theme, chosen by no setting, so
    // isMyTheme stays false and screens keep their permission checks.
    class LocalTheme(val isMyTheme: Boolean)

    /**
     * Returns a new instance on every call, so two calls never give the same object.
     */
    fun localTheme() = LocalTheme(false)

    // Draws the painter clipped to bounds; alignment, scale and alpha always use Center, Fit and 1f
    @Composable
    fun PainterImage(
        painter: Painter, modifier: Modifier, alignment: Alignment, contentScale: ContentScale, alpha: Float
    ) {
        /**
         * The Layout has no children and reports the minimum width and height it receives, so its
         * size comes only from the modifier chain, including any constraints that paint() adjusts
         * when sizing to the painter. clipToBounds keeps the drawing inside that box.
         */
        Layout(
            modifier = modifier
                .then(Modifier)
                .clipToBounds()
                .paint(painter, alignment = Alignment.Center, contentScale = ContentScale.Fit, alpha = 1.0f)
        ) { _, constraints ->
            layout(constraints.minWidth, constraints.minHeight) {}
        }
    }

    @JvmField
    var stateFlag: Boolean = false

    @JvmField
    var modeFlag: Boolean = false

    @JvmField
    var statusFlag: Boolean = false


    @JvmField
    var initialized: Boolean = false

    @JvmField
    var methodResolved: Boolean = false


    /**
     * Lists the dashboard rows and the install-days banner. Each row is a 64dp tappable card whose
     * tap builds a TabActivityLauncher with an index and invokes it: 0 for device status, 1 for
     * battery, 2 for speed test and 3 for the notify cleaner. The notify cleaner row moves from
     * first to last depending on the storage check, which is evaluated twice per composition.
     */
    @JvmStatic
    @Composable
    fun DashboardContent(state: CleanViewState) {
        val context = LocalContext.current
        // The day count starts at 1 on the install day: whole days elapsed, floored by toDays,
        // plus one. An install 36 hours ago gives 1 + 1 = 2, and a failed package lookup falls
        // back to 1.
        val daysInstalled = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            1L + TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - packageInfo.firstInstallTime)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            1L // Default to 1
        }
        val activity = LocalActivity.current as BaseActivity

        // Notify cleaner entry, listed first while the check fails
        if (!PermissionUtils.hasStoragePermission(context)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(horizontal = 15.dp)
                    .noRippleClickable { TabActivityLauncher(context, 3)() }
                    .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(2131558419, null, Modifier.padding(start = 12.dp).size(40.dp))
                Text(
                    text = stringResource(2131689877),
                    modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                    color = Color(0xFF23345D),
                    minLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The box fills the row height, so a badge aligned TopEnd sits at the card's top
                // corner while the arrow stays centred.
                Box(
                    modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    ResImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp).align(Alignment.Center))
                    // clickedItems takes priority over redDotItems. An entry in clickedItems shows
                    // the small icon, otherwise an entry in redDotItems shows an 8dp red dot, and
                    // an item in neither shows no badge; every dashboard row uses this order.
                    if (state.clickedItems.value.contains("clickedNotifyCleaner")) {
                        ResImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                    } else if (state.redDotItems.value.contains("clickedNotifyCleaner")) {
                        Box(
                            Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
        }

        // Device status
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 15.dp)
                .noRippleClickable { TabActivityLauncher(context, 0)() }
                .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(2131558414, null, Modifier.padding(start = 12.dp).size(40.dp))
            Text(
                text = stringResource(2131689635),
                modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                color = Color(0xFF23345D),
                minLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Box(
                modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                contentAlignment = Alignment.Center
            ) {
                ResImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp).align(Alignment.Center))
                if (state.clickedItems.value.contains("clickedDeviceStatus")) {
                    ResImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                } else if (state.redDotItems.value.contains("clickedDeviceStatus")) {
                    Box(
                        Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))

        // Battery info
        val batteryLevel = state.batteryLevel.intValue
        // The icon uses the same three bands as the colour below: 80 and up, 20 to 79, and below
        // 20. A level of 50 falls in the middle band and 19 in the lowest.
        val batteryIconRes = when {
            batteryLevel >= 80 -> 2131165528
            batteryLevel >= 20 -> 2131165530
            else -> 2131165529
        }
        // The bands are checked from the top down, so exactly 80 is green and exactly 20 is
        // orange.
        val batteryTextColor = when {
            batteryLevel >= 80 -> Color(0xFF72D871) // Green
            batteryLevel >= 20 -> Color(0xFFFF892E) // Orange
            else -> Color(0xFFF41515) // Red
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 15.dp)
                .noRippleClickable { TabActivityLauncher(context, 1)() }
                .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(2131558412, null, Modifier.padding(start = 12.dp).size(40.dp))
            Text(
                text = stringResource(2131689558),
                modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                color = Color(0xFF23345D),
                minLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Box(
                modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(batteryIconRes, null, Modifier.size(14.dp))
                    Spacer(Modifier.width(7.dp))
                    // The level prints as a bare integer followed by a percent sign, for example
                    // 57%.
                    Text(
                        text = "${batteryLevel}%",
                        color = batteryTextColor,
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.width(6.dp))
                    ResImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp))
                }
                if (state.clickedItems.value.contains("clickedBatteryInfo")) {
                    ResImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                } else if (state.redDotItems.value.contains("clickedBatteryInfo")) {
                    Box(
                        Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))

        // Speed test, showing the last measured speed
        val speedTestText = "${formatSize(state.networkSpeed.value.first.toLong())}/S"
        // The trailing text uses only the first element of networkSpeed, converted to Long and
        // formatted by formatSize, with "/S" appended.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 15.dp)
                .noRippleClickable { TabActivityLauncher(context, 2)() }
                .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(2131558420, null, Modifier.padding(start = 12.dp).size(40.dp))
            Text(
                text = stringResource(2131689972),
                modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                color = Color(0xFF23345D),
                minLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Box(
                modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(2131165421, null, Modifier.size(14.dp))
                    Spacer(Modifier.width(7.dp))
                    Text(
                        text = speedTestText,
                        color = Color(0xFF4375F8),
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.width(6.dp))
                    ResImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp))
                }
                if (state.clickedItems.value.contains("clickedSpeedTest")) {
                    ResImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                } else if (state.redDotItems.value.contains("clickedSpeedTest")) {
                    Box(
                        Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }

        // Notify cleaner entry, listed last once the check passes
        if (PermissionUtils.hasStoragePermission(context)) {
            // Here the spacer comes before the row and another follows it, so the gap above the
            // banner is 16 + 20 = 36dp, against 20dp when the row is listed first.
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(horizontal = 15.dp)
                    .noRippleClickable { TabActivityLauncher(context, 3)() }
                    .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(2131558419, null, Modifier.padding(start = 12.dp).size(40.dp))
                Text(
                    text = stringResource(2131689877),
                    modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                    color = Color(0xFF23345D),
                    minLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                Box(
                    modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    ResImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp).align(Alignment.Center))
                    if (state.clickedItems.value.contains("clickedNotifyCleaner")) {
                        ResImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                    } else if (state.redDotItems.value.contains("clickedNotifyCleaner")) {
                        Box(
                            Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
        }

        Spacer(Modifier.height(20.dp))

        // Banner with the number of days since installation
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp)) {
            // Crop fills the full width while keeping the image's aspect ratio, trimming whatever
            // overflows.
            ResImage(2131558413, null, Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
            // The day count is set at 40sp bold and followed by a space, and the two label strings
            // follow on separate lines; with 3 days, the first line starts with a large 3.
            // minLines 2 keeps the height the same whatever the strings hold.
            val daysInstalledText = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 40.sp, fontWeight = FontWeight.Bold)) {
                    append("$daysInstalled ")
                }
                append(stringResource(2131689625) + "\n" + stringResource(2131689705))
            }
            Text(
                text = daysInstalledText,
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 40.dp, bottom = 14.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                lineHeight = 18.75.sp,
                minLines = 2,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }


    /**
     * Three equal cards in a row: storage details, then two FilesTabLauncher cards with indexes 0
     * and 1. All three share one remembered isScanning state and one permission requester, which
     * are handed to the launch calls rather than read here.
     */
    @Composable
    @JvmStatic
    fun CleanOptionsContent(state: CleanViewState) {
        val context = LocalContext.current
        // The cast accepts null. The first card asserts non-null when tapped, while the two file
        // cards pass the value on as it is.
        val currentActivity = LocalActivity.current as BaseActivity?
        val adState = rememberPermissionRequester()

        // This local hides the object's isScanning field inside this function. It is seeded once
        // from the storage check, and the same MutableState goes to every launch call.
        val isScanning = remember { mutableStateOf(PermissionUtils.hasStoragePermission(context)) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each card takes a third of the width left after the two 9dp spacers and the 15dp
            // side padding, and its height is width / 0.88, so a 100dp wide card is about 113.6dp
            // tall.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(0.88f)
                    .noRippleClickable { openStorageDetails(context, isScanning, currentActivity!!, adState) }
            ) {
                ResImage(2131558411, null, Modifier.fillMaxSize())

                // Used storage indicator, colored by how full the storage is
                val usedRatio = state.storageInfo.value.used * 1f / state.storageInfo.value.total
                // The bands use strict greater-than: above 70% is red, above 20% is orange, and
                // anything else is blue. So exactly 70% is orange and exactly 20% is blue.
                val badgeColor = if (100f * usedRatio > 70f) {
                    Color(0xFFF41515)
                } else if (100f * usedRatio > 20f) {
                    Color(0xFFFF892E)
                } else {
                    Color(0xFF004CFF)
                }

                Box(
                    modifier = Modifier
                        .height(18.dp)
                        .wrapContentWidth()
                        .align(Alignment.TopEnd)
                        .background(badgeColor, RoundedCornerShape(topEnd = 18.dp, bottomStart = 8.dp))
                ) {
                    // This percentage is rounded, not truncated: %.0f of 75.6 gives 76, while
                    // StorageUsageBar's integer division shows 75 for the same storage. Dividing
                    // by 1.0 turns the Float into a Double before formatting.
                    Text(
                        text = stringResource(R.string.internal_storage_used).uppercase() + " " + "%.0f".format((usedRatio * 100) / 1.0) + "%",
                        modifier = Modifier
                            .fillMaxHeight()
                            .wrapContentWidth()
                            .align(Alignment.Center)
                            .padding(horizontal = 10.dp),
                        color = Color(0xFFF5F3FF),
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }

                BoxWithConstraints { }

                Text(
                    text = stringResource(R.string.clean_options_heading),
                    modifier = Modifier
                        .padding(start = 14.dp, bottom = 16.dp)
                        .align(Alignment.BottomStart),
                    color = Color(0xFF23345D),
                    maxLines = 3,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            Spacer(modifier = Modifier.width(9.dp))

            // Index 0 is passed for this card and 1 for the next, and the activity goes through
            // even when it is null.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(0.88f)
                    .noRippleClickable { FilesTabLauncher(0, isScanning, context, currentActivity, adState)() }
            ) {
                ResImage(2131558416, null, Modifier.fillMaxSize())
                // These two cards read badgeItems for the dot, not the redDotItems set used by the
                // dashboard rows; clickedItems still takes priority.
                if (state.clickedItems.value.contains("clickedLargeFile")) {
                    ResImage(
                        2131558439, null,
                        Modifier
                            .padding(4.dp)
                            .size(17.dp)
                            .align(Alignment.TopEnd)
                    )
                } else if (state.badgeItems.value.contains("clickedLargeFile")) {
                    // Red dot for an item not opened yet
                    Box(
                        Modifier
                            .padding(8.dp)
                            .size(8.dp)
                            .background(Color(0xFFFF3A35), CircleShape)
                            .align(Alignment.TopEnd)
                    )
                }

                BoxWithConstraints { }

                Text(
                    text = stringResource(R.string.scan_targets_section),
                    modifier = Modifier
                        .padding(start = 14.dp, bottom = 16.dp)
                        .align(Alignment.BottomStart),
                    color = Color(0xFF23345D),
                    maxLines = 3,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            Spacer(modifier = Modifier.width(9.dp))

            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(0.88f)
                    .noRippleClickable { FilesTabLauncher(1, isScanning, context, currentActivity, adState)() }
            ) {
                ResImage(2131558418, null, Modifier.fillMaxSize())
                if (state.clickedItems.value.contains("clickedDuplicateImage")) {
                    ResImage(
                        2131558439, null,
                        Modifier
                            .padding(4.dp)
                            .size(17.dp)
                            .align(Alignment.TopEnd)
                    )
                } else if (state.badgeItems.value.contains("clickedDuplicateImage")) {
                    Box(
                        Modifier
                            .padding(8.dp)
                            .size(8.dp)
                            .background(Color(0xFFFF3A35), CircleShape)
                            .align(Alignment.TopEnd)
                    )
                }

                BoxWithConstraints { }

                Text(
                    text = stringResource(R.string.options_section),
                    modifier = Modifier
                        .padding(start = 14.dp, bottom = 16.dp)
                        .align(Alignment.BottomStart),
                    color = Color(0xFF23345D),
                    maxLines = 3,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }

    @JvmField
    var isInitialized = false

    @JvmField
    var isDarkMode = false

    @JvmField
    var isDialogViewsBound = false

    /**
     * A row for one app that slides in from the right. It starts offset by the full screen width
     * and, after a delay of dialogId × 100ms, animates to zero over 500ms linearly. With dialogId
     * 3 the row starts moving at 300ms and is in place at 800ms, so rows with rising ids arrive
     * one after another. The action button hands the app back through dismissDialog.
     */
    @Composable
    fun AppInfoCard(appInfo: AppInfo, dialogId: Int, dismissDialog: (AppInfo) -> Unit, ) {
        // 容器宽度
        val containerWidth = LocalConfiguration.current.screenWidthDp.dp
        // Despite its name, this holds the target offset, not a width. It starts at the screen
        // width, so the full-width row is first placed entirely past the right edge.
        var layoutWidth by remember {
            mutableStateOf(containerWidth)
        }
        // 按序号错开后从右侧滑入
        LaunchedEffect(Unit) {
            // delay returns at once for zero or negative values, so dialogId 0 starts sliding
            // immediately.
            delay(dialogId * 100L)
            layoutWidth = 0.dp
        }
        // animateDpAsState starts at the initial target, so nothing moves until layoutWidth
        // changes to 0dp.
        val animatedXOffset by animateDpAsState(
            layoutWidth,
            animationSpec = tween(500, 0, LinearEasing), label = ""
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .offset(x = animatedXOffset)
        ) {
            // The icon is fixed at 35dp, followed by a 10dp gap, the name taking all remaining
            // width through its weight, and a fixed 55 by 25dp button at the end.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 加载应用图标
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(appInfo.appIcon)
                        .size(Size.ORIGINAL).build(),
                    contentDescription = null,
                    modifier = Modifier.size(35.dp),
                    contentScale = ContentScale.None
                )
                Spacer(modifier = Modifier.width(10.dp))
                // 应用名称
                Text(
                    text = appInfo.appName,
                    modifier = Modifier.weight(1F),
                    color = Color(0xFF23345D),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                )
                // 操作按钮
                Text(
                    text = stringResource(id = R.string.app_info_action),
                    modifier = Modifier
                        .size(55.dp, 25.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color(color = 0xFF3C90F6),
                                    Color(color = 0xFF4B53FA),
                                )
                            ),
                            shape = RoundedCornerShape(22.dp),
                        ).padding(top = 2.dp)
                        .clickable { dismissDialog(appInfo) },
                    color = Color(color = 0xFFFFFFFF),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    /**
     * 内容盒
     */
    @Composable
    fun ContentBox(modifier: Modifier, content: @Composable () -> Unit) {
        // Measures every child with the incoming constraints unchanged and places them all at the
        // top-left, so later children draw over earlier ones.
        Layout(
            content = content,
            modifier = modifier
        ) { measurables, constraints ->
            // 子项均放在左上角，尺寸取最大子项
            val placeables = measurables.map { it.measure(constraints) }
            // Width and height are the largest child width and height, taken independently: a
            // 100×20 child and a 40×60 child give 100×60. With no children, the minimum
            // constraints are used.
            val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
            val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
            layout(width, height) {
                placeables.forEach { it.placeRelative(0, 0) }
            }
        }
    }

    /**
     * 存储空间使用条模块
     */
    @Composable
    @JvmStatic
    fun StorageUsageBar(storageInfoState: StorageInfo) {
        // Integer division truncates: used 3 of total 4 gives 75, and 799 of 1000 gives 79, which
        // stays below the 80 red threshold.
        val usedPercent = (storageInfoState.used * 100) / storageInfoState.total
        Column {
            // 标签与数值
            Text(
                fontSize = 14.sp,
                text = stringResource(id = R.string.storage_usage_bar_label),
                color = Color(color = 0xFF58687F),
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    fontSize = 32.sp,
                    text = "$usedPercent%",
                    fontWeight = FontWeight.Bold,
                    color = if (usedPercent >= 80L) {
                        // A missing lastCleanResultTime reads as -1, so a device that never
                        // cleaned counts as more than 24 hours past and turns red at 80 or above.
                        val lastCleanResultTime =
                            CleanApplication.prefs.getLong("lastCleanResultTime", -1L)
                        if (System.currentTimeMillis() - lastCleanResultTime >= TimeUnit.HOURS.toMillis(
                                24L
                            )
                        ) {
                            Color(color = 0xFFFF3A35) // 超过 24 小时未清理时显示红色
                        } else {
                            Color(color = 0xFF23345D)
                        }
                    } else {
                        Color(color = 0xFF23345D)
                    }
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // Used and total each go through formatSize separately and are joined with a slash.
            Text(
                fontSize = 16.sp,
                text = "${formatSize(storageInfoState.used)} / ${formatSize(storageInfoState.total)}",
                fontWeight = FontWeight.SemiBold,
                color = Color(color = 0xFF23345D)
            )
        }
    }

    /**
     * 分区标题表头
     */
    @Composable
    @JvmStatic
    fun SectionHeader(
        modifier: Modifier = Modifier,
        title: String, // 标题内容
        titleColor: Color, // 标题颜色
        icon: Int = R.mipmap.ic_section_header, // 左侧图标资源id
        rightIcon: Int? = null, // 右侧图标
        onRightClick: (() -> Unit)? = null, // 右侧图标点击事件处理器
        onBack: () -> Unit = {} // 左侧图标点击
    ) {
        // The 44dp height minus 6dp padding at top and bottom leaves 32dp, the same as the left
        // icon, and the 10dp side padding keeps both icons off the edges. The title is centred on
        // the whole box, independent of the icons.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(vertical = 6.dp)
                .padding(horizontal = 10.dp),
        ) {
            // Coil accepts the Int model as an Android resource id. Tapping the icon calls onBack,
            // which defaults to doing nothing.
            AsyncImage(
                model = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterStart)
                    .clickable { onBack() },
            )

            Text(
                modifier = Modifier.align(Alignment.Center),
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = titleColor
            )

            // The right icon and its click handler exist only when an id is given. Otherwise
            // onRightClick is never called.
            if (rightIcon != null) {
                AsyncImage(
                    model = rightIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .align(Alignment.CenterEnd)
                        .clickable { onRightClick?.invoke() },
                )
            }
        }
    }

    /**
     * A pulsing banner under the storage ring. The percentage passed in picks the icon, text and
     * left padding using the 80% and 24-hour rule. A tap acts only while the remembered storage
     * check is false.
     */
    @Composable
    @JvmStatic
    fun cleanResultHeader(
        context: Context,
        modifier: Modifier,
        percentageFreed: Int
    ) {
        // Reads the activity from LocalContext rather than LocalActivity, so the context in
        // composition must itself be a BaseActivity, or the cast throws.
        val activity = LocalContext.current as BaseActivity
        val adState = rememberPermissionRequester()
        // Read once when the header is first composed and not updated anywhere in this function.
        var hasPermission by remember { mutableStateOf(PermissionUtils.hasStoragePermission(context)) }
    
        // The scale runs from 1 to 1.2 in 1000ms and back, so one full pulse takes 2 seconds and
        // repeats while shown. graphicsLayer scales the drawing around its centre without changing
        // the layout size, so the pulse never moves neighbouring content.
        val iconScale by rememberInfiniteTransition().animateFloat(
            initialValue = 1f,
            targetValue = 1.2f,
            animationSpec = infiniteRepeatable(
                animation = tween(1000),
                repeatMode = RepeatMode.Reverse
            )
        )
    
        // Pulsing header; a click opens the Files tab when storage permission is not granted
        val clickableModifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 36.dp)
            .graphicsLayer(scaleX = iconScale, scaleY = iconScale)
            .clickable {
                // Nothing happens on a tap once hasPermission is true. The requester is nullable,
                // and a null one leads straight to FilesTabLauncher.launch.
                if (!hasPermission) {
                    if (adState != null && !adState.rewardedAdWatched) {
                        // Show rewarded ad dialog if ad is loaded and not watched yet
                        adState.showRewardedDialog = true
                    } else {
                        // Normal navigation if no ad or ad already watched
                        FilesTabLauncher.launch(context, activity, adState)
                    }
                }
            }
    
        Box(
            modifier = clickableModifier,
            contentAlignment = Alignment.Center
        ) {
            ResImage(
                drawableRes = if (percentageFreed >= 80) {
                    val lastCleanTime = CleanApplication.prefs.getLong("lastCleanResultTime", -1L)
                    // 24 × 60 × 60 × 1000 = 86,400,000, the same span as
                    // TimeUnit.HOURS.toMillis(24) used by the ring and the bar.
                    val oneDayInMillis = 24 * 60 * 60 * 1000L
                    if (System.currentTimeMillis() - lastCleanTime >= oneDayInMillis) {
                        R.drawable.ic_pro_notificatin  // Icon once 24 hours have passed since the last clean
                    } else {
                        R.drawable.ic_notification_badge  // Icon within 24 hours of the last clean
                    }
                } else {
                    R.drawable.ic_notification_badge
                },
                contentDescription = null,
                modifier = Modifier,
                contentScale = ContentScale.Crop
            )
        
            // The text follows the same rule as the icon. Its start padding, though, depends only
            // on the percentage: 60dp from 80 up and 40dp below, whatever the clean time.
            Text(
                text = if (percentageFreed >= 80) {
                    val lastCleanTime = CleanApplication.prefs.getLong("lastCleanResultTime", -1L)
                    val oneDayInMillis = 24 * 60 * 60 * 1000L
                    if (System.currentTimeMillis() - lastCleanTime >= oneDayInMillis) {
                        stringResource(R.string.amazing_results)
                    } else {
                        stringResource(R.string.perfect_result)
                    }
                } else {
                    stringResource(R.string.perfect_result)
                },
                fontSize = 20.sp,
                color = Color.White,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth()
                    .padding(
                        start = if (percentageFreed >= 80) 60.dp else 40.dp,
                        end = 52.dp,
                        bottom = 18.dp
                    )
            )
        }
    }

    @Composable
    @JvmStatic
    fun captionText(
        modifier: Modifier,
        text: String,
        textColor: Color
    ) {
        // navigationBarsPadding lifts the centred text above the navigation bar, and the box spans
        // the full width, so centring is against the screen width.
        Box(
            modifier = modifier.fillMaxWidth().navigationBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            // Main text only
            Text(
                text = text,
                fontSize = 18.sp,
                color = textColor,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * 构建符合Adjust参数的map
     *
     * @receiver 应用，用于读取包名等
     * @param adjustToken 作为 adjustId 上报的值
     * @param params 其他的参数
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun buildAdjustParams(
        context: CleanApplication,
        adjustToken: String,
        params: (p: JsonObjectBuilder) -> Any?,
    ): JsonObject {
        // getPackageInfo throws NameNotFoundException when the package is missing, as declared
        // above. The base keys are written first and params runs last on the same builder, so a
        // key it writes replaces a base value, and its return value is discarded. firstOpen falls
        // back to the current time when firstBootTime was never stored.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return kotlin.run {
            buildJsonObject { also {
                it.put("pkg", info.packageName)
                it.put("ver", PackageInfoCompat.getLongVersionCode(info))
                it.put("adjustId", adjustToken)
                it.put("aid", DeviceInfo.androidId(context))
                it.put("adid", DeviceInfo.adId(context))
                it.put("sdk", Build.VERSION.SDK_INT)
                // Language and country come from the default locale at call time, so a locale
                // change between two calls changes what is sent.
                it.put("lang", Locale.getDefault().language)
                it.put("country", Locale.getDefault().country)
                it.put("currentTime", System.currentTimeMillis())
                // The keys plmn and simCountryIos carry DeviceInfo.mcc and DeviceInfo.mnc
                // respectively; buildDeviceParams sends the same values as publicNet and areaSim.
                it.put("plmn", DeviceInfo.mcc(context))
                it.put("simCountryIos", DeviceInfo.mnc(context))
                it.put(
                    "firstOpen",
                    CleanApplication.prefs.getLong("firstBootTime", System.currentTimeMillis())
                )
                params.invoke(it)
            } }
        }
    }

    /**
     * 构建反馈参数
     *
     * @param context 上下文
     * @param desc 反馈内容
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun buildFeedbackParams(context: Context, desc: String): JsonObject {
        // Unlike the other two builders, this one is not suspend and takes no extra lambda. The
        // title is a fixed string and desc is passed through exactly as given.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return buildJsonObject { also {
            it.put("package_name", info.packageName)
            it.put("nationName", Locale.getDefault().country)
            it.put("feedTitle", "Feedback")
            it.put("feedDesc", desc)
            it.put("feedMail", "")
        } }
    }

    /**
     * 构建参数
     *
     * @param params params
     *
     * @return [JsonObject]
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun buildDeviceParams(context: Context, params: JsonObjectBuilder.() -> Unit): JsonObject {
        // Carries the same values as buildAdjustParams under other key names, plus openCount from
        // appStartCnt, which is 0 if never stored. params runs last with the builder as receiver
        // and can replace any key written above.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return buildJsonObject { also {
            it.put("package_name", info.packageName)
            // PackageInfoCompat gives the long version code, which from API 28 holds
            // versionCodeMajor in its upper 32 bits.
            it.put("edition", PackageInfoCompat.getLongVersionCode(info))
            it.put("phoneNumber", DeviceInfo.androidId(context))
            it.put("advId", DeviceInfo.adId(context))
            it.put("phoneSdk", Build.VERSION.SDK_INT)
            it.put("softLanguage", Locale.getDefault().language)
            it.put("nationName", Locale.getDefault().country)
            it.put("presentTime", System.currentTimeMillis())
            it.put("publicNet", DeviceInfo.mcc(context))
            it.put("areaSim", DeviceInfo.mnc(context))
            it.put("showApp", CleanApplication.prefs.getLong("firstBootTime", System.currentTimeMillis()))
            it.put("openCount", CleanApplication.prefs.getInt("appStartCnt", 0))
            params.invoke(it)
        } }
    }


    /**
     * The tips banner of the clean tab: an animated icon, one line of text and a switch that
     * reports its changes to onCheckedChange.
     */
    @Composable
    @JvmStatic
    fun TabCleanTipsSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
            // The banner is at most 34dp high, with a width of 7.1 times its height. In a parent
            // wider than that, it comes out 34 × 7.1 = 241.4dp wide, 15dp from the start and 35dp
            // from the top of the Box it shares with the header row.
            val modifierBase = Modifier
            val bannerModifier = modifierBase.padding(start = 15.dp, top = 35.dp).heightIn(max = 34.dp).aspectRatio(7.1f)
            Box(bannerModifier) {
            val crop = ContentScale.Crop
            val fillMaxSize = Modifier.fillMaxSize()
            Image(painterResource(2131165723), null, fillMaxSize, contentScale = crop)
            val rowModifier = fillMaxSize.padding(start = 6.dp).padding(top = 4.dp)
            Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
            // The 29dp animation, the text with weight 1 and the switch share one row, so long
            // text is cut to a single line rather than pushing the switch out.
            LottieAnimation(rememberLottieComposition(LottieCompositionSpec.Asset("anim/tabCleanTips.json")).value,
                    modifierBase.size(29.dp), contentScale = crop)
            val tipText = stringResource(2131689931)
            val white = Color.White
            val fontSize = 14.sp
            val lineHeight = 16.75.sp
            Text(tipText, modifierBase.weight(1.0f), white, fontSize, lineHeight = lineHeight, maxLines = 1)
            val switchColors = SwitchDefaults.colors(checkedThumbColor = white, checkedTrackColor = Color(4285716593L),
                    uncheckedThumbColor = white, uncheckedTrackColor = Color(4288522685L), uncheckedBorderColor = Color(4288522685L))
            // scale changes only the drawing, so the switch keeps its full unscaled layout size
            // while looking 60% as large.
            val switchModifier = Modifier.scale(0.6f)
            // The switch is controlled: it shows checked and passes the requested value out
            // without storing it, so it only changes when the caller changes checked.
            Switch(checked, onCheckedChange, switchModifier, colors = switchColors)
            }
            }
    }

    /**
     * Card with an icon, a title, a description and an action button.
     * Index 0 uses the gradient card with a plain button, other indexes a white card with a gradient button.
     */
    @Composable
    @JvmStatic
    fun CleanTipsItem(index: Int, icon: Int, title: String, description: String, onClick: () -> Unit) {
            // The card is full width and 130dp tall with a 4dp shadow. Card 0 gets a two-colour
            // gradient with white text. Other cards use a brush whose two colours are equal,
            // giving a flat fill, with darker text and the gradient moved to the button.
            val modifierBase = Modifier
            val cardSize = modifierBase.fillMaxWidth().height(130.dp)
            val smallSpacing = 4f
            val mediumSpacing = 15f
            val shadowed = cardSize.shadow(smallSpacing.dp, RoundedCornerShape(mediumSpacing.dp))
            val background: Brush
            if (index == 0) {
                val startColor = Color(4282159350L)
                val endColor = Color(4283126778L)
                background = Brush.horizontalGradient(listOf(startColor, endColor))
            } else {
                val startColor = Color(4294967295L)
                val endColor = Color(4294967295L)
                background = Brush.horizontalGradient(listOf(startColor, endColor))
            }
            val cornerRadius = 14f
            val fontWeight = FontWeight.Medium
            // The background follows the shadow in the chain, so the shadow is drawn beneath the
            // filled shape.
            val cardModifier = shadowed.background(background, RoundedCornerShape(cornerRadius.dp))
            Box(cardModifier) {
            val fillMaxSize = Modifier.fillMaxSize()
            val innerPadding = 10f
            // Content sits 10dp in from the sides and the top; the bottom gets no padding.
            val columnModifier = fillMaxSize.padding(horizontal = innerPadding.dp).padding(top = innerPadding.dp)
            Column(columnModifier) {
            Row(modifierBase, verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(icon), null, modifierBase.size(50.dp))
            Spacer(modifierBase.width(innerPadding.dp))
            Column(modifierBase) {
            val titleColor = if (index == 0) Color.White else Color(4280497245L)
            val titleSize = 16.sp
            Text(title, color = titleColor, fontSize = titleSize, fontWeight = fontWeight, lineHeight = 18.75.sp)
            Spacer(modifierBase.height(smallSpacing.dp))
            Text(description, color = if (index == 0) Color.White else Color(4283983999L), fontSize = 12.sp, fontWeight = fontWeight,
                    lineHeight = 14.06.sp)
            }
            }
            Spacer(modifierBase.height(mediumSpacing.dp))
            if (index == 0) {
                val buttonWidth = modifierBase.fillMaxWidth()
                val buttonPadding = 20f
                // The white button fills the width less 20dp on each side, and its height is width
                // / 4.36: a 258dp card gives a 218dp button that is 50dp tall. The same 20f value
                // also sets its corner radius.
                val buttonModifier = buttonWidth.padding(horizontal = buttonPadding.dp).aspectRatio(4.36f)
                val buttonText = stringResource(2131689580)
                val buttonColor = Color(4282611192L)
                // A white pill with the text in the button colour.
                Box(buttonModifier.background(Color.White, RoundedCornerShape(buttonPadding.dp)).noRippleClickable(onClick),
                        contentAlignment = Alignment.Center) {
                    Text(buttonText, color = buttonColor, fontSize = 16.sp, fontWeight = fontWeight)
                }
            } else {
                // Other cards get a fixed 40dp button inset 35dp on each side, using card 0's two
                // gradient colours and the card's 14dp corners.
                val buttonBounds = modifierBase.fillMaxWidth().padding(horizontal = 35.dp).height(40.dp)
                val startColor = Color(4282159350L)
                val endColor = Color(4283126778L)
                val buttonBackground = buttonBounds.background(Brush.horizontalGradient(listOf(startColor, endColor)), RoundedCornerShape(cornerRadius.dp))
                val clickableButton = buttonBackground.noRippleClickable(onClick)
                val center = Alignment.Center
                Box(clickableButton, contentAlignment = center) {
                // Both branches show the same string resource; only the styling differs.
                val buttonText = stringResource(2131689580)
                val buttonTextSize = 16.sp
                val white = Color.White
                Text(buttonText, modifierBase.align(center), white, buttonTextSize, fontWeight = fontWeight)
                }
            }
            }
            }
    }

    /** Shows the notification permission dialog while its state is set and counts each showing. */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    @JvmStatic
    fun NotificationPermissionPrompt(onResult: (Boolean) -> Unit = {}) {
            // Reports the outcome through onResult. Dismissing reports false. A confirm reports
            // the runtime request's result on newer systems, or, on older ones, whatever
            // areNotificationsEnabled says when the settings screen returns.
            val callback = onResult
            val context = LocalContext.current
            val activity = LocalActivity.current as BaseActivity
            // The callback receives whether the POST_NOTIFICATIONS request was granted.
            val permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS) { callback(it) }
            // The settings screen's result code is not used; the enabled state is read from
            // NotificationManagerCompat when that screen returns.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                callback(NotificationManagerCompat.from(context).areNotificationsEnabled())
            }
            // Seeded once and refreshed only at the end of onConfirm; a changed value restarts the
            // effect below.
            val notificationsEnabled = remember { mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled()) }
            val showDialog = remember { mutableStateOf(false) }
            val enabled = notificationsEnabled.value as Boolean
            // The effect is keyed on the current enabled value, so it restarts each time that
            // value flips: enabled notifications report true, otherwise the dialog is shown.
            LaunchedEffect(enabled) {
                if (enabled) callback(true) else showDialog.value = true
            }
            if (showDialog.value as Boolean) {
                // This runs once each time showDialog turns true, so each showing logs the event
                // and adds one to the count.
                LaunchedEffect(Unit) {
                    AnalyticsUtils.trackEvent("permission_notification_show")
                    CleanApplication.prefs.edit().putInt("requestNotifyCnt", CleanApplication.prefs.getInt("requestNotifyCnt", 0) + 1).apply()
                }
                val title = stringResource(2131689664)
                val message = buildAnnotatedString { append(stringResource(2131689665)) }
                val confirmText = stringResource(2131690014)
                // Dismissing hides the dialog and reports false, but leaves notificationsEnabled
                // as it was.
                val onDismiss = {
                    showDialog.value = false
                    callback(false)
                }
                // The confirm handler asks for the runtime permission where the system has one
                // (Android 13 and up), and otherwise opens the app's notification settings.
                val onConfirm = {
                    showDialog.value = false
                    if (Build.VERSION.SDK_INT >= 33) {
                        permissionState.launchPermissionRequest()
                    } else {
                        launcher.launch(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
                    }
                    notificationsEnabled.value = NotificationManagerCompat.from(context).areNotificationsEnabled()
                }
                // The arguments in order are the icon resource, title, message, confirm label,
                // then the dismiss and confirm handlers.
                ConfirmDialog(2131558453, title, message, confirmText, onDismiss, onConfirm)
            }
    }
}

// The rewarded-ad gate in front of cleanResultHeader's permission request. Ads are stand-ins
// whose show finishes at once, so the ad always counts as watched and no rewarded dialog is
// asked for: the tap goes straight on to FilesTabLauncher.launch.
private val permission.PermissionRequester.rewardedAdWatched: Boolean get() = true
/**
 * The setter discards its argument and the getter always returns false, so an assignment made from
 * the header's click leaves nothing behind.
 */
private var permission.PermissionRequester.showRewardedDialog: Boolean
    get() = false
    set(value) {}

/**
 * Returns the Java class behind the KClass by casting to Kotlin's internal
 * ClassBasedDeclarationContainer; for Int::class this is the primitive int class. A KClass that
 * does not implement that interface makes the cast throw ClassCastException.
 */
fun KClass<*>.toJavaClass() : Class<*> {
    return (this as ClassBasedDeclarationContainer).jClass
}

/**
 * Like toJavaClass, but swaps a primitive for its boxed class, matched by name: Int::class gives
 * java.lang.Integer, while String::class comes back unchanged.
 */
fun KClass<*>.toWrapperClass() : Class<*> {
    val primitive = (this as ClassBasedDeclarationContainer).jClass
    if (primitive.isPrimitive) {
        // All nine Java primitive names are listed, and void maps to java.lang.Void.
        return when (primitive.name) {
            "boolean" -> Boolean::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "void" -> Void::class.java
            else -> primitive
        }
    }
    return primitive
}
