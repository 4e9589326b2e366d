package app.clean.ui

import ads.AdsManager
import android.app.UiModeManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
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
import common.getGuideType
import common.getPermissionType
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

    @Composable
    fun HomeContent(contentSlot: F.e_2?, mainViewModel: CleanViewState) {

        val context = LocalContext.current
        // The cast throws if the hosting activity is not a BaseActivity.
        val activity = LocalActivity.current as BaseActivity
        val storageRequest = rememberStorageRequest()
        val hasStorage = remember { mutableStateOf(PermissionUtils.hasStoragePermission(context)) }
        val showPermissionDialog = remember { mutableStateOf(false) }
        val showRate = remember { mutableStateOf(false) }

        // This block runs during composition, and every branch below writes firstOpenCleanTab as
        // false, so it only takes effect on the first composition after install or after the flag
        // is reset.
        if (CleanApplication.prefs.getBoolean("firstOpenCleanTab", true)) {
            val hasNotification = PermissionUtils.hasPostNotificationsPermission(context)
            if (hasNotification) {
                if (AdsManager.isFirstPageReady()) {
                    // The same GuideType/PermissionType label goes to both Firebase and
                    // TDAnalytics, so the two analytics backends can be segmented identically.
                    CleanApplication.analytics.setUserProperty(
                        "FirebaseTest", "GuideType_${getGuideType()},PermissionType_${getPermissionType()}"
                    )
                    val userProperties = JSONObject().apply {
                        put(
                            "FirebaseTest", "GuideType_${getGuideType()},PermissionType_${getPermissionType()}"
                        )
                    }
                    TDAnalytics.userSet(userProperties)
                    // firstOpenCleanTab is cleared whether or not the first-page ad actually
                    // showed, so a failed show is not retried on the next open.
                    if (AdsManager.tryShowFirstPage(context)) {
                        MainActivity.setFirstPageShown(true)
                        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()

                    } else {
                        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
                    }
                } else {
                    // This branch runs only when the first-page ad is not ready; the guide is the
                    // fallback, and the flag is cleared either way.
                    if (AdsManager.canShowGuide(context)) {
                        AdsManager.showGuide(context)
                        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
                    } else {
                        CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
                    }
                }
            } else {
                // While the guide is on screen, the permission dialog is held back rather than
                // stacked on top of it.
                if (!AdsManager.guideShowing) {
                    showPermissionDialog.setBooleanState(true)
                }
                CleanApplication.prefs.edit().putBoolean("firstOpenCleanTab", false).apply()
            }

        }

        val cleanResult = MainActivity.cleanResult.value
        // Each new clean result re-checks notification permission and may reopen the dialog.
        // Unlike the whitelist check, this ignores guideShowing.
        LaunchedEffect(cleanResult) {
            if (!PermissionUtils.hasPostNotificationsPermission(context)) {
                showPermissionDialog.setBooleanState(true)
            }
        }
        LaunchedEffect(Unit) {
            MainActivity.refreshNotification(context)
        }
        val cleanWhiteList = MainActivity.cleanWhiteList.value

        // A change to the clean whitelist prompts for notification permission again, unless the
        // guide is showing.
        LaunchedEffect(cleanWhiteList) {
            if (!PermissionUtils.hasPostNotificationsPermission(context) && !AdsManager.guideShowing) {
                showPermissionDialog.setBooleanState(true)
            }
        }
        // The tips switch starts highlighted only when a content slot was passed, notification
        // permission is missing and the activity is not finishing.
        LaunchedEffect(activity) {
            showRate.value = contentSlot != null &&
                !PermissionUtils.hasPostNotificationsPermission(context) && !activity.isFinishing
        }
        if (showPermissionDialog.value) {
            PermissionDialog {
                showPermissionDialog.setBooleanState(false)
                // After the dialog closes, the tips switch stays highlighted only if permission is
                // still missing.
                showRate.value = !PermissionUtils.hasPostNotificationsPermission(context)
            }
        }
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
                // The tips switch is only composed while notification permission is missing.
                // Tapping it clears the highlight and reopens the permission dialog.
                if (!PermissionUtils.hasPostNotificationsPermission(context)) {
                    TabCleanTipsSwitch(showRate.value) {
                        showRate.value = false
                        showPermissionDialog.setBooleanState(true)
                    }
                }
            }
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp)
                        .debounceClickable {
                            // With storage permission the tap starts cleaning; without it the tap
                            // only launches the request, and cleaning needs a later tap.
                            if (hasStorage.value) {
                                MainActivity.startClean(activity)
                            } else {
                                storageRequest.launch(context)
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.size(155.dp, 226.dp).padding(start = 20.dp)) {
                        CircleProgress(
                            155.dp,
                            226.dp,
                            mainViewModel.storageInfo.value.usedSize * 100f / mainViewModel.storageInfo.value.totalSize / 100,
                            15.dp,
                            Color(0xFFE7F1FF),
                            Color(0xFF4375F8)
                        )
                        // Storage at least 80% full and no clean within the last 24 hours shows the red animation
                        val animAsset = if (mainViewModel.storageInfo.value.usedSize * 100 / mainViewModel.storageInfo.value.totalSize >= 80L) {
                            // A missing lastCleanResultTime reads as -1, so the elapsed time is
                            // roughly the current epoch millis and always passes the 24-hour
                            // check: a never-cleaned device with 80% or more used shows the red
                            // animation.
                            val lastCleanTime = CleanApplication.prefs.getLong("lastCleanResultTime", -1L)
                            if (System.currentTimeMillis() - lastCleanTime >= TimeUnit.HOURS.toMillis(24L)) {
                                "anim/homeRedNpc.json"
                            } else {
                                "anim/homeNpc.json"
                            }
                        } else {
                            "anim/homeNpc.json"
                        }
                        LottieAnimation(
                            composition = rememberLottieComposition(LottieCompositionSpec.Asset(animAsset)).value,
                            modifier = Modifier.size(117.dp, 175.dp).align(Alignment.Center),
                            contentScale = ContentScale.None
                        )
                    }
                    Spacer(modifier = Modifier.width(20.dp))
                    StorageInfoPanel(mainViewModel.storageInfo.value)
                }
                Spacer(modifier = Modifier.height(30.dp))
                CleanButton(
                    context,
                    Modifier.align(Alignment.CenterHorizontally),
                    (mainViewModel.storageInfo.value.usedSize * 100 / mainViewModel.storageInfo.value.totalSize).toInt()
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
                CleanToolSection(mainViewModel)
                Spacer(modifier = Modifier.height(16.dp))
                MoreToolSection(mainViewModel)
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }

    /**
     * This is shorthand used for the dialog flag so writes read the same at every call site.
     */
    fun MutableState<Boolean>.setBooleanState(value: Boolean) {
        this.value = value
    }

    // Draws the painter clipped to bounds; alignment, scale and alpha always use Center, Fit and 1f
    @Composable
    fun PainterImage(
        painter: Painter, modifier: Modifier, alignment: Alignment, contentScale: ContentScale, alpha: Float
    ) {
        // The measured size is the incoming minimum constraints, so the modifier must fix the
        // size. Under zero minimums the node lays out as 0×0 and the painter draws nothing
        // visible.
        Layout(
            modifier = modifier
                .then(Modifier)
                .clipToBounds()
                .paint(painter, alignment = Alignment.Center, contentScale = ContentScale.Fit, alpha = 1.0f)
        ) { _, constraints ->
            layout(constraints.minWidth, constraints.minHeight) {}
        }
    }
}
