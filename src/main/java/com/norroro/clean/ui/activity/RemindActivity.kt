/*
 * Builds a reminder settings screen in Compose: a permission section with toggle rows for
 * notification listener, usage access and overlay access, a cleaner section of clickable cards,
 * and confirm dialogs driven by state flags. onCreate fills the MutableState fields from
 * PermissionUtils, and the render methods read them, so writing any of these fields recomposes the
 * parts that depend on it. Click, toggle and view-update behaviour is handed to
 * RemindActionHandler, RemindActionHandler2 and RemindLoadAction, each built with this activity
 * and an integer index that tells the instances apart. Each one is remembered, so recomposition
 * reuses it. The two dialogs share one activity-result launcher.
 */
package com.norroro.clean.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.battery.formatChargeTime
import app.battery.formatRemainingTime
import app.battery.isCharging
import app.clean.ui.AppHelper
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.base.BaseActivity
import common.ResImage
import app.clean.ui.AppHelper.SectionHeader
import dialog.ConfirmDialog
import ext.noRippleClickable
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import util.BatteryUtils
import app.clean.check.PermissionUtils
import app.clean.check.rememberLauncherChannel
import app.clean.task.AnalyticsLambda
import app.clean.task.NotificationToggleCallback
import app.clean.task.PermissionNoticeShowAction
import app.clean.task.RemindActionHandler
import app.clean.task.RemindActionHandler2
import app.clean.task.RemindLoadAction
import app.clean.task.RemindViewBinder
import app.clean.task.remindShowCoroutine

/**
 * The opt-in covers basicMarquee, which the title, description and badge texts use.
 */
@OptIn(ExperimentalFoundationApi::class)
class RemindActivity : BaseActivity() {

    companion object {
        const val INITIAL_STATE = 0
    }

    // 页面状态
    @JvmField val showPermissionSection: MutableState<Boolean> = mutableStateOf(true)
    /**
     * onCreate sets this from the notification-listener check, and it becomes the checked value of
     * the first permission row.
     */
    @JvmField val notificationsEnabled: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val usageAccessGranted: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val overlayGranted: MutableState<Boolean> = mutableStateOf(false)
    /**
     * onCreate sets this to the inverse of notificationsEnabled, and it decides whether that row
     * is shown at all. Nothing in this class links the pair afterwards, so code that updates one
     * must also update the other. The same holds for the usage and overlay pairs below.
     */
    @JvmField val notificationsDisabled: MutableState<Boolean> = mutableStateOf(true)
    @JvmField val usageAccessDisabled: MutableState<Boolean> = mutableStateOf(true)
    @JvmField val overlayDisabled: MutableState<Boolean> = mutableStateOf(true)
    /**
     * The three flags below start false and are read by renderReminderCards. No code in this class
     * sets them to true.
     */
    @JvmField val showTopBanner: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val showNotifyCleanerCard: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val showBatteryIgnoreCard: MutableState<Boolean> = mutableStateOf(false)

    /** Whether the last notification-permission answer came back; RemindActionHandler2 sets it. */
    @JvmField val notificationPermissionChecked: MutableState<Boolean> = mutableStateOf(false)

    @JvmField val pendingItems = LinkedHashSet<Any?>()

    @Composable
    override fun setComposeContent() {
        // BackHandler is passed true, so it is always enabled and system back goes to handler
        // index 0 instead of the default finish.
        val onBack = remember(this) { RemindActionHandler(this, 0) }
        BackHandler(true, onBack)
        renderReminderCards()
        // Keyed on Unit, so remindShowCoroutine starts once when this content enters composition.
        // Recomposition does not restart it.
        LaunchedEffect(Unit) { remindShowCoroutine(this@RemindActivity) }
        val modifier = Modifier
        val fill = Modifier.fillMaxSize()
        val baseColor = Color.White
        val backgroundShape = RectangleShape
        // The background comes before the system-bar paddings, so white fills the area behind the
        // status and navigation bars while the children stay inside the insets.
        val rootModifier = fill.background(baseColor, backgroundShape).statusBarsPadding().navigationBarsPadding()
        Box(rootModifier, Alignment.TopStart) {
        val columnModifier = fill.background(baseColor, backgroundShape)
        val columnAlignment = Alignment.CenterHorizontally
        val columnArrangement = Arrangement.Top
        Column(columnModifier, columnArrangement, columnAlignment) {
        val title = stringResource(2131689934)
        val titleColor = Color(4280497245L)
        val onTitleBack = remember(this@RemindActivity) { RemindActionHandler(this@RemindActivity, 3) }
        // The header's back action uses handler index 3, which is separate from the system back
        // handler above.
        SectionHeader(modifier, title, titleColor, 2131558408, null, null, onTitleBack)
        // 可滚动的内容区域
        val scrollModifier = fill.verticalScroll(rememberScrollState())
        Column(scrollModifier, columnArrangement, Alignment.Start) {
        // onCreate sets this false only when all three permissions are granted, so the section
        // disappears completely in that case.
        if (showPermissionSection.value as Boolean) {
            renderPermissionSection()
        }
        renderCleanerSection()
        Spacer(modifier.height(20.dp))
        }
        }
        }
    }

    @Composable
    fun renderBannerAd() {
            // The status is read again on every recomposition of this method and is not cached.
            val info = BatteryUtils.getStatus()
            val plugged = isCharging(info.status)
            val level = info.remaining
            val text: String
            // When charging, the value passed on is info.level minus info.remaining. For example,
            // level 100 and remaining 60 give 40, which goes to formatChargeTime with chargeUmps.
            // When not charging, info.remaining is passed unchanged to formatRemainingTime.
            if (plugged) {
                val remaining = info.level - level
                text = formatChargeTime(info.chargeUmps, remaining)
            } else {
                text = formatRemainingTime(info.consumeUmps, level)
            }
            val pluggedAgain = isCharging(info.status)
            val viewModifier = Modifier.fillMaxWidth(1.0F).wrapContentHeight().padding(vertical = 8f.dp)
            // The remember has no keys, so AndroidView keeps one factory and creates its View once
            // per composition.
            val factory = remember { AnalyticsLambda(12) } as (Context) -> View
            val progress = info.capacity
            val active = info.plugged
            // A new binder is made only when one of the five keys changes. AndroidView then runs
            // the new update lambda against the existing view.
            val update = remember(pluggedAgain, progress, active, this, text) {
                RemindViewBinder(pluggedAgain, progress, active, this, text)
            }
            AndroidView(factory, viewModifier, update)
        // 注册重组回调
            // Each render method registers its own callback with the original i and a distinct
            // index. The index is 0 for permissions, 1 for cards, 2 for info, 3 for banner and 4
            // for the cleaner section.
    }

    @Composable
    fun renderInfoView() {
            // The view takes full width and its own height, with 10dp above and 5dp below.
            val viewModifier = Modifier.fillMaxWidth(1.0F).wrapContentHeight().padding(top = 10f.dp, bottom = 5f.dp)
            val factory = remember { AnalyticsLambda(11) } as (Context) -> View
            // The update lambda is keyed only on the activity, so it stays the same instance for
            // the life of this composition.
            val update = remember(this) { RemindActionHandler2(this, 1) }
            AndroidView(factory, viewModifier, update)
    }

    @Composable
    fun renderReminderCards() {
            // The contract is remembered so the launcher gets the same contract object on each
            // recomposition. Both dialogs' confirm actions below use this launcher.
            val contract = remember { ActivityResultContracts.StartActivityForResult() }
            val launcher = rememberLauncherChannel(contract)
            if (showTopBanner.value as Boolean) {
                val callback = remember(this) { RemindActionHandler2(this, 0) }
                // The prompt's callback is handler2 index 0, remembered on the activity.
                AppHelper.NotificationPermissionPrompt(callback)
            }
            if (showNotifyCleanerCard.value as Boolean) {
                // The action is made once and launched when the card first enters composition. If
                // showNotifyCleanerCard turns false and then true again, it runs again.
                val effect = remember { PermissionNoticeShowAction(2, null) }
                LaunchedEffect(Unit, effect as suspend CoroutineScope.() -> Unit)
                // 记录通知清理权限的申请次数与时间
                LaunchedEffect(Unit) {
                    // SharedPreferences apply() updates the in-memory values at once and writes to
                    // disk later, so the next read of the counter already sees the increment.
                    CleanApplication.prefs.edit().putInt("requestNotifyCleanerCnt", CleanApplication.prefs.getInt("requestNotifyCleanerCnt", 0) + 1)
                        .apply()
                    // The counter read above defaults to 0, so the first write stores 1. Both writes
                    // run once each time showNotifyCleanerCard turns true, not on every pass.
                    CleanApplication.prefs.edit().putLong("lastApplyNotifyCleanerTime", System.currentTimeMillis()).apply()
                }
                val title = stringResource(2131689915)
                // The builder holds a single plain string with no spans.
                val builder = AnnotatedString.Builder()
                builder.append(stringResource(2131689703))
                val message = builder.toAnnotatedString()
                val confirmText = stringResource(2131689702)
                val dismiss = remember(this) { RemindActionHandler(this, 1) }
                // The confirm action is also keyed on the launcher, so a new launcher gives a new
                // RemindLoadAction. Index 0 marks the notify-cleaner request.
                val confirm = remember(this, launcher) { RemindLoadAction(this, launcher, 0) } as () -> Unit
                ConfirmDialog(2131558453, title, message, confirmText, dismiss, confirm)
            }
            // This check is independent of the notify-cleaner one. If both flags are true, both
            // dialogs are composed in the same pass.
            if (showBatteryIgnoreCard.value as Boolean) {
                // 记录电池优化豁免的申请次数与时间
                LaunchedEffect(Unit) {
                    CleanApplication.prefs.edit().putInt("requestBatteryIgnoreCnt", CleanApplication.prefs.getInt("requestBatteryIgnoreCnt", 0) + 1)
                        .apply()
                    // Same counting as the notify cleaner branch, under separate keys. The counter
                    // starts at 1 and grows once each time showBatteryIgnoreCard turns true.
                    CleanApplication.prefs.edit().putLong("lastApplyBatteryIgnoreTime", System.currentTimeMillis()).apply()
                }
                val title = stringResource(2131689712)
                val builder = AnnotatedString.Builder()
                // Unlike the notify-cleaner message, this text starts with a single space.
                builder.append(" " + stringResource(2131689723))
                val message = builder.toAnnotatedString()
                val confirmText = stringResource(2131689522)
                val dismiss = remember(this) { RemindActionHandler(this, 2) }
                // Dismiss uses handler index 2 and confirm uses load action index 1, which keeps
                // the two dialogs' actions apart.
                val confirm = remember(this, launcher) { RemindLoadAction(this, launcher, 1) } as () -> Unit
                ConfirmDialog(2131558460, title, message, confirmText, dismiss, confirm)
            }
    }

    @Composable
    fun renderReminderItem(
        iconRes: Int,
        title: String,
        description: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit
    ) {
        // Each parameter has its own 3-bit slot in the flags: iconRes 0x6, title 0x30, description
        // 0x180, checked 0xc00, onCheckedChange 0x6000. A slot the caller left at zero is filled
        // here, with the higher value when the check reports a change.
        // Skips only if every parameter got its "unchanged" bit and bit 0 is clear. The unchanged
        // bits are 2+16+128+1024+8192 = 9362. The mask 0x2493 (9363) adds bit 0, so a single
        // "changed" bit (4, 32, 256, 2048 or 16384) or bit 0 set forces a full render.
            val modifier = Modifier
            // Padding is applied before background, so the rounded card is inset 15dp on each
            // side. The 62dp height is for the whole row.
            val cardModifier = modifier.fillMaxWidth(1.0F).height(62f.dp).padding(horizontal = 15f.dp).background(
                Color(4293785087L),
                RoundedCornerShape(18f.dp)
            )
            val spacing = 10f
            // The row adds another 10dp inside the card, so the content sits 25dp from each screen
            // edge.
            val rowModifier = cardModifier.padding(horizontal = spacing.dp)
            val rowAlignment = Alignment.CenterVertically
            Row(rowModifier, Arrangement.Start, rowAlignment) {
            val iconScale = ContentScale.Fit
            val iconModifier = modifier.size(36f.dp)
            ResImage(iconRes, null, iconModifier, iconScale)
            Spacer(modifier.width(spacing.dp))
            // The text column takes all width left after the icon and spacer, which keeps the
            // switch at the end of the row.
            val textModifier = modifier.fillMaxHeight(1.0F).weight(1.0F)
            Column(textModifier, Arrangement.Center, Alignment.Start) {
            val titleSize = 16.sp
            val titleColor = Color(4280497245L)
            val titleLineHeight = 19.14.sp
            Text(title, modifier.basicMarquee(), titleColor, titleSize, lineHeight = titleLineHeight,
                overflow = TextOverflow.Ellipsis, maxLines = 1)
            Spacer(modifier.height(4.dp))
            val descriptionSize = 12.sp
            val descriptionColor = Color(4288522685L)
            val descriptionLineHeight = 14.35.sp
            Text(description, modifier.basicMarquee(), descriptionColor, descriptionSize, lineHeight = descriptionLineHeight,
                overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            val baseColor = Color.White
            val switchColors = SwitchDefaults.colors(checkedThumbColor = baseColor, checkedTrackColor = Color(4285716593L),
                uncheckedThumbColor = baseColor, uncheckedTrackColor = Color(4288522685L), uncheckedBorderColor = Color(4288522685L))
            // The scale applies at draw time only, so the switch still takes its full layout size
            // in the row.
            val switchModifier = Modifier.scale(0.8F)
            val toggle = remember(onCheckedChange) { NotificationToggleCallback(onCheckedChange, 0) } as (Boolean) -> Unit
            // The switch is controlled: it shows the passed checked value and flips only when the
            // callback leads to new state and a recomposition.
            Switch(checked, toggle, switchModifier, colors = switchColors)
            }
    }

    @Composable
    fun renderPermissionSection() {
            val modifier = Modifier
            val gap = 20f
            Spacer(modifier.height(gap.dp))
            // The header text is kept to one line and scrolls as a marquee when it is too long.
            val header = stringResource(2131689713)
            val headerSize = 16.sp
            val headerColor = Color(4283983999L)
            val headerLineHeight = 19.14.sp
            Text(header,
                modifier.fillMaxWidth(1.0F).padding(start = 24f.dp).basicMarquee(), headerColor, headerSize,
                lineHeight = headerLineHeight, maxLines = 1)
            // Each row and the spacer above it are composed only when its disabled flag is true,
            // so hidden rows leave no gap. After onCreate, every shown row starts unchecked
            // because its disabled flag is the inverse of its granted flag.
            val showNotifications = notificationsDisabled.value as Boolean
            if (showNotifications) {
                Spacer(modifier.height(gap.dp))
                val itemTitle = stringResource(2131689932)
                val itemDescription = stringResource(2131689639)
                val isChecked = notificationsEnabled.value as Boolean
                // The three rows use handler2 indices 3, 4 and 5, in the order notifications,
                // usage access, overlay.
                val callback = remember(this) { RemindActionHandler2(this, 3) }
                renderReminderItem(2131165513, itemTitle, itemDescription, isChecked, callback)
            }
            if (usageAccessDisabled.value as Boolean) {
                Spacer(modifier.height(gap.dp))
                val itemTitle = stringResource(2131689878)
                val itemDescription = stringResource(2131689564)
                val isChecked = usageAccessGranted.value as Boolean
                val callback = remember(this) { RemindActionHandler2(this, 4) }
                renderReminderItem(2131165512, itemTitle, itemDescription, isChecked, callback)
            }
            if (overlayDisabled.value as Boolean) {
                Spacer(modifier.height(gap.dp))
                val itemTitle = stringResource(2131689724)
                val itemDescription = stringResource(2131689562)
                val isChecked = overlayGranted.value as Boolean
                val callback = remember(this) { RemindActionHandler2(this, 5) }
                // This row's checked value is overlayGranted.
                renderReminderItem(2131165511, itemTitle, itemDescription, isChecked, callback)
            }
    }

    @Composable
    fun renderCleanerSection() {
            val modifier = Modifier
            val sectionGap = 20f
            Spacer(modifier.height(sectionGap.dp))
            // Unlike the permission header, this header has no maxLines or marquee, so it can
            // wrap.
            val header = stringResource(2131690043)
            val headerSize = 16.sp
            val headerColor = Color(4283983999L)
            val headerLineHeight = 19.14.sp
            Text(header, modifier.fillMaxWidth(1.0F).padding(start = 24f.dp),
                headerColor, headerSize, lineHeight = headerLineHeight)
            val cornerRadius = 18f
            // The spacer reuses cornerRadius, so this gap is 18dp.
            Spacer(modifier.height(cornerRadius.dp))
            val cardBase = modifier.fillMaxWidth(1.0F).wrapContentHeight()
            val sidePadding = 15f
            // This uses the same pattern of 15dp outside, background, then 15dp inside. The card
            // modifier then adds 10dp on top and 15dp at the bottom.
            val cardBackground = cardBase.padding(horizontal = sidePadding.dp).background(
                    Color(4293785087L),
                    RoundedCornerShape(cornerRadius.dp)
            ).padding(horizontal = sidePadding.dp)
            val innerPadding = 10f
            val cardModifier = cardBackground.padding(top = innerPadding.dp, bottom = sidePadding.dp)
            val columnArrangement = Arrangement.Top
            val columnAlignment = Alignment.Start
            val smallGap = 5f
            val topStart = Alignment.TopStart
            val baseColor = Color.White
            val centerAlignment = Alignment.Center
            val arrowScale = ContentScale.None
            val arrowSize = 22f
            val arrowAlignment = Alignment.TopEnd
            Column(cardModifier, columnArrangement, columnAlignment) {
            val cardTitle = stringResource(2131689981)
            val cardTitleSize = 16.sp
            val cardTitleColor = Color(4283983999L)
            val cardTitleLineHeight = 19.14.sp
            Text(cardTitle, modifier.fillMaxWidth(1.0F), cardTitleColor, cardTitleSize,
                lineHeight = cardTitleLineHeight)
            Spacer(modifier.height(smallGap.dp))
            val infoBase = modifier.fillMaxWidth(1.0F).wrapContentHeight()
            // Tapping anywhere in the info box runs handler index 4, and no ripple is drawn.
            val infoClick = remember(this@RemindActivity) { RemindActionHandler(this@RemindActivity, 4) }
            val infoModifier = infoBase.noRippleClickable(infoClick)
            Box(infoModifier, topStart) {
            val innerBase = modifier.fillMaxWidth(1.0F).wrapContentHeight().padding(top = smallGap.dp)
            // The inner white box reuses sectionGap (20dp) as its corner radius and has 5dp above
            // it.
            val innerModifier = innerBase.background(baseColor, RoundedCornerShape(sectionGap.dp))
            Box(innerModifier, centerAlignment) {
            renderInfoView()
            }
            val arrowModifier = modifier.size(arrowSize.dp)
            // The arrow is composed after the inner box in the same Box, so it is drawn on top of
            // the info view at the top-right corner.
            val alignedArrow = arrowModifier.align(arrowAlignment)
            ResImage(2131165510, null, alignedArrow, arrowScale)
            }
            }
            Spacer(modifier.height(cornerRadius.dp))
            val rowBase = modifier.fillMaxWidth(1.0F).wrapContentHeight().padding(horizontal = sidePadding.dp)
            // The whole row, including its rounded background, is clickable through handler index
            // 5 with no ripple.
            val rowClick = remember(this) { RemindActionHandler(this, 5) }
            val rowBackground = rowBase.noRippleClickable(rowClick).background(Color(4293785087L),
                    RoundedCornerShape(cornerRadius.dp)).padding(vertical = sidePadding.dp)
            val itemPadding = 7f
            // Each side gets another 7dp, and the same value is used for the spacers around the
            // text column.
            val rowModifier = rowBackground.padding(start = itemPadding.dp, end = itemPadding.dp)
            val rowAlignment = Alignment.CenterVertically
            Row(rowModifier, Arrangement.Start, rowAlignment) {
            val imageModifier = modifier.size(50f.dp, 42f.dp)
            ResImage(2131165514, null, imageModifier, arrowScale)
            Spacer(modifier.width(itemPadding.dp))
            // The weight lets the text take the space between the fixed 50x42dp image and the
            // badge.
            val rowTextModifier = modifier.weight(1.0F)
            Column(rowTextModifier, columnArrangement, columnAlignment) {
            val rowTitle = stringResource(2131689674)
            val rowTitleSize = 14.sp
            val rowTitleColor = Color(4280497245L)
            val rowTitleLineHeight = 16.75.sp
            val rowTitleWeight = FontWeight.Bold
            Text(rowTitle, modifier.basicMarquee(), rowTitleColor, rowTitleSize, fontWeight = rowTitleWeight,
                lineHeight = rowTitleLineHeight, maxLines = 1)
            val rowDescription = stringResource(2131689921)
            val rowDescriptionSize = 12.sp
            val rowDescriptionColor = Color(4288522685L)
            val rowDescriptionLineHeight = 14.35.sp
            Text(rowDescription, modifier.basicMarquee(), rowDescriptionColor, rowDescriptionSize,
                lineHeight = rowDescriptionLineHeight, maxLines = 1)
            }
            Spacer(modifier.width(itemPadding.dp))
            // The badge is as wide as its content up to 95dp. Longer text stays on one line and
            // scrolls as a marquee.
            val badgeModifier = modifier.wrapContentSize().widthIn(max = 95f.dp)
                .background(Color(4282611192L), RoundedCornerShape(innerPadding.dp))
                .padding(horizontal = itemPadding.dp).padding(vertical = innerPadding.dp)
            Box(badgeModifier, centerAlignment) {
            val badgeText = stringResource(2131690037)
            val badgeSize = 12.sp
            val badgeLineHeight = 14.35.sp
            val badgeWeight = FontWeight.SemiBold
            // The badge text is white and centred on the blue rounded background.
            Text(badgeText, modifier.basicMarquee(), baseColor, badgeSize, fontWeight = badgeWeight,
                textAlign = TextAlign.Center, lineHeight = badgeLineHeight, maxLines = 1)
            }
            }
            Spacer(modifier.height(cornerRadius.dp))
            // This is the same inset card layout as the first card in this section.
            val batteryCardModifier = modifier.fillMaxWidth(1.0F).wrapContentHeight().padding(horizontal = sidePadding.dp)
                .background(Color(4293785087L), RoundedCornerShape(cornerRadius.dp))
                .padding(horizontal = sidePadding.dp).padding(top = innerPadding.dp, bottom = sidePadding.dp)
            Column(batteryCardModifier, columnArrangement, columnAlignment) {
            val batteryTitle = stringResource(2131689555)
            val batteryTitleSize = 16.sp
            val batteryTitleColor = Color(4283983999L)
            val batteryTitleLineHeight = 19.14.sp
            Text(batteryTitle, modifier.fillMaxWidth(1.0F), batteryTitleColor, batteryTitleSize,
                lineHeight = batteryTitleLineHeight)
            Spacer(modifier.height(smallGap.dp))
            val batteryBase = modifier.fillMaxWidth(1.0F).wrapContentHeight()
            // Tapping the battery box runs handler index 6, and no ripple is drawn.
            val batteryClick = remember(this@RemindActivity) { RemindActionHandler(this@RemindActivity, 6) }
            val batteryModifier = batteryBase.noRippleClickable(batteryClick)
            Box(batteryModifier, topStart) {
            // The battery view is composed inside this clickable box, with the arrow drawn over
            // its top-right corner as in the info card.
            renderBannerAd()
            val batteryArrow = modifier.size(arrowSize.dp).align(arrowAlignment)
            ResImage(2131165510, null, batteryArrow, arrowScale)
            }
            }
            // The trailing spacer is 20dp, and the caller adds another 20dp after this section.
            Spacer(modifier.height(sectionGap.dp))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The state fields are written after super.onCreate. Because they are MutableState, any
        // composition that already reads them picks up the new values.
        super.onCreate(savedInstanceState)
        // 权限状态检查与更新
        this@RemindActivity.notificationsEnabled.value = PermissionUtils.isNotificationListenerEnabled(this)
        this@RemindActivity.usageAccessGranted.value = PermissionUtils.hasUsageStatsPermission(this)
        this@RemindActivity.overlayGranted.value = PermissionUtils.hasOverlayAccess(this)

        // The disabled flags are derived from the values just written, so each pair starts as
        // exact opposites.
        this@RemindActivity.notificationsDisabled.value = !(notificationsEnabled.value as Boolean)
        this@RemindActivity.usageAccessDisabled.value = !(usageAccessGranted.value as Boolean)
        this@RemindActivity.overlayDisabled.value = !(overlayGranted.value as Boolean)

        // 权限是否完全授予
        val isAllPermissionsGranted = PermissionUtils.isNotificationListenerEnabled(this) &&
                PermissionUtils.hasUsageStatsPermission(this) &&
                PermissionUtils.hasOverlayAccess(this)

        this@RemindActivity.showPermissionSection.value = !isAllPermissionsGranted
    }
}
