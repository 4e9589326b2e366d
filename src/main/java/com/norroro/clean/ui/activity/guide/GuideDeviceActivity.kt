package com.norroro.clean.ui.activity.guide

import app.guide.GuideDeviceAbTestReporter
import app.guide.GuideDeviceFlow
import app.guide.GuideDeviceIdleEffect
import app.guide.GuideDeviceScanProgressEffect
import app.guide.GuideDeviceStateObserver

import app.common.CommonAction
import app.common.CommonStateAction

import app.ads.AdEventHandler

import app.rule.ProtectModeRule
import app.rule.adEnabled

import app.ui.LayoutUtils

import app.clean.check.PermissionUtils
import app.clean.task.ActivityFlagSetter
import app.ui.compose.rememberPermissionRequester

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.AppUtils
import app.clean.ui.AppHelper.captionText
import com.norroro.clean.R
import components.ScanAnimation
import locals.LocalActivity

import com.norroro.clean.ui.base.BaseActivity

import java.util.Locale

/**
 * 设备扫描引导页。
 */
class GuideDeviceActivity : BaseActivity() {

    /** 是否显示扫描中界面 */
    @JvmField
    val showScanning: MutableState<Boolean> = mutableStateOf(true)

    @JvmField
    var stage: Int = 1

    /** How many times the storage card was clicked; new_guide2_click logs it. */
    @JvmField
    var clickCount: Int = 0

    @Composable
    override fun setComposeContent() {
        // onBack is created only once, while the slot is empty. It captures nothing from this
        // activity, so no change check is needed.
        val backSlot = remember { CommonAction(7) }
        val onBack = backSlot as () -> Unit
        BackHandler(false, onBack)
        // This flag picks the whole screen. While true, only the scanning content and its reporter
        // effect run. Once false, the start content and the idle effect replace them.
        val scanning = showScanning.value as Boolean
        if (scanning) {
            // The effect is rebuilt when this activity changed or the slot is empty. Otherwise the
            // same instance is kept across passes.
            LaunchedEffect(Unit) { GuideDeviceAbTestReporter(this@GuideDeviceActivity, null)(this) }
            val finishSlot = remember(this) { GuideDeviceFlow(this, 1) }
            val onFinish = finishSlot as () -> Unit
            scanningContent(onFinish)
        } else {
            startContent()
            LaunchedEffect(Unit) { GuideDeviceIdleEffect(this@GuideDeviceActivity, null)(this) }
        }
    }

    /**
     * 扫描结束后的开始页：顶部标题、中间可滚动的卡片列表、底部渐变按钮。
     */
    @Composable
    fun startContent() {
        // The body is skipped only when this pass brings nothing new. That requires (flag |
        // changed) & 3 to equal 2, and impl.B() must also hold. For example, with `this` unchanged
        // the flag is 2; with changed = 0 the test gives 2 & 3 = 2, so the body can skip. With
        // changed = 1 it gives 3, and the body always runs.
        // The counter starts at 0 and is created once. The same instance is handed to
        // GuideDeviceStateObserver on every pass.
        val counter = remember { mutableIntStateOf(0) }
        val activity = LocalActivity.current as BaseActivity
        val navigator = rememberPermissionRequester()
        val permissionState = remember {
            // The permission check runs only when the slot is empty. Later passes reuse the
            // stored state instead of asking PermissionUtils again.
            mutableStateOf(PermissionUtils.hasStoragePermission(this))
        }
        LaunchedEffect(Unit) { GuideDeviceStateObserver(this@GuideDeviceActivity, counter, null)(this) }
        val firstCardSlot = remember(this) { GuideDeviceFlow(this, 3) }
        val permissionActionSlot = remember(this, activity, navigator) {
            val permissionAction = CommonStateAction(this, permissionState, activity, navigator, 6)
            permissionAction
        }
        val thirdCardSlot = remember(this) { GuideDeviceFlow(this, 4) }
        val buttonSlot = remember(this) { GuideDeviceFlow(this, 5) }
        val none = Modifier
        // The same node setup sequence repeats for the root box, the title box and the column.
        // Keep the policy, locals, hash and modifier steps in this order in each of them.
        // The hash is written only for a new node or when the stored value differs from
        // rootHash.
        Box(Modifier.fillMaxSize()) {
            // This 44 is reused below as the column's top padding. Change both together.
            val toolbarHeight = 44f
            val toolbar = none.fillMaxWidth().padding(WindowInsets.systemBars.asPaddingValues()).height(toolbarHeight.dp)
                    .padding(vertical = 6.dp)
            val spacing = 10f
            Box(toolbar.padding(horizontal = spacing.dp).align(Alignment.TopCenter)) {
                val title = stringResource(R.string.device_status)
                Text(title, none.align(Alignment.Center), Color(0xFF23345D), 18.sp, fontWeight = FontWeight.Medium)
            }
            // The column's top padding equals toolbarHeight (44), so the list starts below the
            // toolbar. Its bottom padding of 68 equals the button height 58 plus its bottom
            // padding 10, so the last card is not covered by the button.
            val columnModifier = none.padding(horizontal = spacing.dp).padding(top = toolbarHeight.dp, bottom = 68.dp)
                    .padding(WindowInsets.systemBars.asPaddingValues()).verticalScroll(rememberScrollState())
            Column(columnModifier) {
                Spacer(none.height(spacing.dp))
                GuideDeviceCards.Overview()
                Spacer(none.height(spacing.dp))
                val onFirstCard = firstCardSlot as () -> Unit
                GuideDeviceCards.Battery(onFirstCard)
                Spacer(none.height(spacing.dp))
                // The action captures this activity, activity, navigator and permissionState. It is
                // rebuilt when any of the first three change, so it never holds an outdated activity
                // or navigator.
                val onPermissionCard = permissionActionSlot as () -> Unit
                GuideDeviceCards.Storage(onPermissionCard)
                Spacer(none.height(spacing.dp))
                val onThirdCard = thirdCardSlot as () -> Unit
                GuideDeviceCards.Memory(onThirdCard)
                Spacer(none.height(spacing.dp))
                GuideDeviceCards.Temperature()
                Spacer(none.height(spacing.dp))
                GuideDeviceCards.Network()
            }
            val buttonModifier = none.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = spacing.dp)
                    .padding(WindowInsets.systemBars.asPaddingValues()).height(58.dp)
            val onButton = buttonSlot as () -> Unit
            val clickableButton = AppUtils.clickableWithoutIndication(buttonModifier, onButton)
            // 按钮背景的渐变色
            val colors = listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))
            captionText(clickableButton.background(Brush.horizontalGradient(colors), RoundedCornerShape(16)).align(Alignment.BottomCenter),
                    stringResource(R.string.go_check), Color.White)
        }
        // The restart callback re-invokes this function with the same changed value when the scope
        // needs to run again.
    }

    /** 扫描中界面：进度动画结束后回调 onFinish */
    @Composable
    fun scanningContent(onFinish: () -> Unit) {
        // The dirty bits are packed per argument: bits 0–1 track onFinish and bits 4–5 track this
        // activity. Each pair is only recomputed when the caller left it at 0.
        // The body is skipped only when the masked value is exactly 18 (2 | 16), meaning neither
        // argument changed. For example, changed = 0 with both arguments the same gives 18 & 0x13
        // = 18.
        val progress = remember {
            // Progress always starts at 0.0f for a fresh slot. The scan effect receives this
            // same instance.
            Animatable(0.0f)
        }
        // (dirty & 0xe) == 4 means onFinish changed. The effect is rebuilt if onFinish,
        // progress or this activity changed, so it never calls an outdated onFinish.
        LaunchedEffect(onFinish, progress) { GuideDeviceScanProgressEffect(this@GuideDeviceActivity, progress, onFinish, null)(this) }
        val none = Modifier
        val labelSlot = remember(this) { GuideDeviceFlow(this, 2) }
        Box(Modifier.fillMaxSize()) {
            val labelPadding = none.align(Alignment.TopEnd).padding(top = 12.dp, end = 20.dp)
            val labelInsets = labelPadding.padding(WindowInsets.statusBars.asPaddingValues())
            val onLabel = labelSlot as () -> Unit
            val labelModifier = AppUtils.clickable(labelInsets, onLabel)
            // Locale.ROOT keeps the uppercased label independent of the device language. This
            // avoids locale-specific mappings such as the Turkish dotted i.
            val label = stringResource(R.string.skip).uppercase(Locale.ROOT)
            Text(label, labelModifier, Color(0xFF9DA9BD), 16.sp, fontWeight = FontWeight.Medium)
            // The progress value is read as a Number and converted to Float before it is passed
            // on.
            ScanAnimation(none.align(Alignment.Center), (progress.value as Number).toFloat(), "deviceScan",
                    stringResource(R.string.viewing_device), "devicestatus", false, 22.sp,
                    Color(0xFF23345D), 2, true, false)
        }
    }

    /** 配置允许且 attach 为 true 时先走 "BeginProcess" 流程再回调，否则直接回调 */
    fun requestStartScan(onStart: () -> Unit, attach: Boolean) {
        val config = ProtectModeRule.config
        // A missing config counts as enabled, so the "BeginProcess" step is shown by default.
        val enabled: Boolean = config?.adEnabled ?: true
        // Both conditions are required. If either is false, onStart runs immediately and
        // synchronously.
        if (enabled && attach) {
            LayoutUtils.checkNetworkAndShowAd(AdEventHandler.instance.getPlacement(this, "open").getAd(), this, "BeginProcess") { ActivityFlagSetter(onStart, 6).invoke(it) }
        } else {
            onStart.invoke()
        }
    }
}
