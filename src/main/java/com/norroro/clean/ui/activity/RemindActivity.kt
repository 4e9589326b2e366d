package com.norroro.clean.ui.activity

import C.l0_2
import C.o0_2
import C.t_2
import C0.j
import I1.b_2
import P.I0_2
import P.b0_2
import S.T_2
import S.d_2
import S.g0_2
import S.m_2
import android.os.Bundle
import androidx.compose.foundation.layout.c_2
import app.AppHelper
import com.norroro.clean.ui.base.BaseActivity
import core.Unit
import dialogs.PromptDialogs
import e0.o_2
import functions.Function0
import functions.Function1
import functions.Function2
import images.Images
import java.util.LinkedHashSet
import l0.O_2
import l0.v_2
import monitor.BatteryMonitor
import app.clean.check.PermissionUtils
import app.clean.task.AnalyticsLambda
import app.clean.task.NotificationToggleCallback
import app.clean.task.PermissionNoticeShowAction
import app.clean.task.RemindActionHandler
import app.clean.task.RemindActionHandler2
import app.clean.task.RemindContentBuilder
import app.clean.task.RemindLoadAction
import app.clean.task.RemindShowCoroutine
import app.clean.task.RemindTabHandler
import app.clean.task.RemindViewBinder
import runtime.Composer
import runtime.ComposerImpl
import widgets.CommonViews

class RemindActivity : BaseActivity() {

    companion object {
        const val INITIAL_STATE = 0
    }

    // 页面状态
    val showPermissionSection: g0_2 = d_2.M(true, T_2.f)
    /**
     * Granted flags start false and the ...Disabled flags start true. Until onCreate writes them,
     * every permission row shows with its switch off.
     */
    val notificationsEnabled: g0_2 = d_2.M(false, T_2.f)
    val usageAccessGranted: g0_2 = d_2.M(false, T_2.f)
    val overlayGranted: g0_2 = d_2.M(false, T_2.f)
    val notificationsDisabled: g0_2 = d_2.M(true, T_2.f)
    val usageAccessDisabled: g0_2 = d_2.M(true, T_2.f)
    val overlayDisabled: g0_2 = d_2.M(true, T_2.f)
    val showTopBanner: g0_2 = d_2.M(false, T_2.f)
    val showNotifyCleanerCard: g0_2 = d_2.M(false, T_2.f)
    val showBatteryIgnoreCard: g0_2 = d_2.M(false, T_2.f)

    val pendingItems = LinkedHashSet<Any?>()

    /**
     * Builds the screen. The back handler and the show effect come first, then the reminder cards,
     * then a root box holding a column with the title bar and a scrolling area for the sections.
     */
    override fun setComposeContent(composer: Composer) {
        val c = composer as ComposerImpl
        c.U(-1180465405)
        c.U(-2094845265)
        val backChanged = c.h(this)
        var onBack = c.K()
        val empty = m_2.a
        // Reused while the check on this reports no change and the slot is not the m_2.a marker.
        // Otherwise a new handler is stored. The same pattern guards every callback below.
        if (backChanged || onBack === empty) {
            onBack = RemindActionHandler(this, 0)
            c.e0(onBack)
        }
        c.p(false)
        b_2.F(false, onBack as Function0, c, 0)
        // Composed before the root layout, so the top banner and the dialogs are not children of
        // the scrolling column.
        renderReminderCards(c, 0)
        val unit = Unit.a
        c.U(-2094842555)
        val effectChanged = c.h(this)
        var showEffect = c.K()
        if (effectChanged || showEffect === empty) {
            showEffect = RemindShowCoroutine(this, null)
            c.e0(showEffect)
        }
        c.p(false)
        d_2.f(c, unit, showEffect as Function2)
        val modifier = o_2.a
        val fill = c_2.c
        val baseColor = v_2.c
        val backgroundShape = O_2.a
        val rootModifier = C.b_2.j(C.b_2.k(androidx.compose.foundation.a_2.b(fill, baseColor, backgroundShape)))
        val rootPolicy = C.o_2.e(e0.b_2.a, false)
        val rootHash = c.P
        val rootLocals = c.m()
        val rootMaterialized = e0.a_2.d(c, rootModifier)
        val factory = j.b
        c.Y()
        if (c.O) {
            c.l(factory)
        } else {
            c.h0()
        }
        val setPolicy = j.g
        d_2.T(c, rootPolicy, setPolicy)
        val setLocals = j.f
        d_2.T(c, rootLocals, setLocals)
        val setHash = j.j
        if (c.O || c.K() != rootHash) {
            k3.g_2.q(rootHash, c, rootHash, setHash)
        }
        val setModifier = j.d
        d_2.T(c, rootMaterialized, setModifier)
        val columnModifier = androidx.compose.foundation.a_2.b(fill, baseColor, backgroundShape)
        val columnAlignment = e0.b_2.n
        val columnArrangement = C.i_2.c
        val columnPolicy = t_2.a(columnArrangement, columnAlignment, c, 48)
        val columnHash = c.P
        val columnLocals = c.m()
        val columnMaterialized = e0.a_2.d(c, columnModifier)
        c.Y()
        if (c.O) {
            c.l(factory)
        } else {
            c.h0()
        }
        // The column repeats the root's policy, locals, hash and modifier steps in the same order.
        d_2.T(c, columnPolicy, setPolicy)
        d_2.T(c, columnLocals, setLocals)
        if (c.O || c.K() != columnHash) {
            k3.g_2.q(columnHash, c, columnHash, setHash)
        }
        d_2.T(c, columnMaterialized, setModifier)
        val title = a.a_2.y(c, 2131689934)
        val titleColor = O_2.d(4280497245L)
        c.U(891071889)
        val titleChanged = c.h(this)
        var onTitleBack = c.K()
        if (titleChanged || onTitleBack === empty) {
            onTitleBack = RemindActionHandler(this, 3)
            c.e0(onTitleBack)
        }
        c.p(false)
        CommonViews.titleBar(modifier, title, titleColor, 2131558408, null, null, onTitleBack as Function0, c, 390, 48)
        // 可滚动的内容区域
        val scrollModifier = v3.i_2.N(fill, v3.i_2.L(c))
        val contentPolicy = t_2.a(columnArrangement, e0.b_2.m, c, 0)
        val contentHash = c.P
        val contentLocals = c.m()
        val contentMaterialized = e0.a_2.d(c, scrollModifier)
        c.Y()
        if (c.O) {
            c.l(factory)
        } else {
            c.h0()
        }
        d_2.T(c, contentPolicy, setPolicy)
        d_2.T(c, contentLocals, setLocals)
        if (c.O || c.K() != contentHash) {
            k3.g_2.q(contentHash, c, contentHash, setHash)
        }
        d_2.T(c, contentMaterialized, setModifier)
        c.U(-791852682)
        // The whole permission section is left out once onCreate finds all three permissions
        // granted.
        if (showPermissionSection.value as Boolean) {
            renderPermissionSection(c, 0)
        }
        c.p(false)
        renderCleanerSection(c, 0)
        C.b_2.b(c, c_2.f(modifier, 20f))
        // The three c.p(true) calls pair with the three c.Y() calls above, for the scroll area,
        // column and root. The final c.p(false) pairs with the opening c.U.
        c.p(true)
        c.p(true)
        c.p(true)
        c.p(false)
    }

    fun renderBannerAd(composer: Composer, i: Int) {
        val c = composer as ComposerImpl
        c.W(-1823564469)
        // Skip test. If the check on this reports a change, the value is 4, and 4 and 3 is 0, so
        // the body always runs. Otherwise it is 2 or i, which can skip when i leaves bits 0-1 at 2
        // and c.B() holds.
        if (((((if (c.h(this)) 4 else 2) or i) and 3) == 2) && c.B()) {
            c.P()
        } else {
            val info = BatteryMonitor.snapshot()
            val plugged = com.facebook.appevents.m_2.u(info.state)
            val level = info.level
            val text: String
            if (plugged) {
                // The charging text gets what is left to full, for example scale 100 and level 65
                // give 35. Otherwise the usage text gets the level itself.
                val remaining = info.scale - level
                text = com.facebook.appevents.m_2.g(info.chargeText, remaining)
            } else {
                text = com.facebook.appevents.m_2.D(info.usageText, level)
            }
            // Reads the state a second time. This second value, not plugged, feeds the change
            // check and the binder.
            val pluggedAgain = com.facebook.appevents.m_2.u(info.state)
            val viewModifier = androidx.compose.foundation.layout.a_2.l(
                c_2.q(c_2.d(o_2.a, 1.0F), null, 3), 0.0F, 8f, 1
            )
            c.U(-1788593330)
            var viewFactory = c.K()
            val empty = m_2.a
            // No change check here, so the view factory is built once per position and kept for
            // later passes.
            if (viewFactory === empty) {
                viewFactory = AnalyticsLambda(12)
                c.e0(viewFactory)
            }
            val factory = viewFactory as Function1
            c.p(false)
            c.U(-1788586457)
            val pluggedChanged = c.g(pluggedAgain)
            val progress = info.progress
            val progressChanged = pluggedChanged or c.d(progress)
            val active = info.active
            // The update binder is rebuilt when pluggedAgain, progress, active, this or text
            // changes, so a new snapshot reaches the view.
            val anyChanged = progressChanged or c.g(active) or c.h(this) or c.f(text)
            var viewUpdate = c.K()
            if (anyChanged || viewUpdate === empty) {
                val binder = RemindViewBinder(pluggedAgain, progress, active, this, text)
                c.e0(binder)
                viewUpdate = binder
            }
            val update = viewUpdate as Function1
            c.p(false)
            androidx.compose.ui.viewinterop.a_2.b(factory, viewModifier, update, c, 54, 0)
        }
        // 注册重组回调
        val scope = c.t()
        if (scope != null) {
            // Each render method registers its own callback with the original i and a distinct
            // index. The index is 0 for permissions, 1 for cards, 2 for info, 3 for banner and 4
            // for the cleaner section.
            scope.d = RemindTabHandler(this, i, 3)
        }
    }

    fun renderInfoView(composer: Composer, i: Int) {
        val c = composer as ComposerImpl
        c.W(1065591981)
        if (((((if (c.h(this)) 4 else 2) or i) and 3) == 2) && c.B()) {
            c.P()
        } else {
            val viewModifier = androidx.compose.foundation.layout.a_2.n(
                c_2.q(c_2.d(o_2.a, 1.0F), null, 3), 0.0F, 10f, 0.0F, 5f, 5
            )
            c.U(-1667346870)
            var viewFactory = c.K()
            val empty = m_2.a
            if (viewFactory === empty) {
                viewFactory = AnalyticsLambda(11)
                c.e0(viewFactory)
            }
            val factory = viewFactory as Function1
            c.p(false)
            c.U(-1667339765)
            val changed = c.h(this)
            var viewUpdate = c.K()
            if (changed || viewUpdate === empty) {
                viewUpdate = RemindActionHandler2(this, 1)
                c.e0(viewUpdate)
            }
            val update = viewUpdate as Function1
            c.p(false)
            androidx.compose.ui.viewinterop.a_2.b(factory, viewModifier, update, c, 54, 0)
        }
        val scope = c.t()
        if (scope != null) {
            scope.d = RemindTabHandler(this, i, 2)
        }
    }

    fun renderReminderCards(composer: Composer, i: Int) {
        val c = composer as ComposerImpl
        c.W(-458546056)
        if (((((if (c.h(this)) 4 else 2) or i) and 3) == 2) && c.B()) {
            c.P()
        } else {
            c.U(-838491941)
            var remembered = c.K()
            val empty = m_2.a
            // The contract is made once, with no change check, so the launcher below is built from
            // the same instance on every pass.
            if (remembered === empty) {
                remembered = h.c_2()
                c.e0(remembered)
            }
            val contract = remembered as h.c_2
            c.p(false)
            // Both dialogs below share this launcher. Each confirm picks its action with index 0
            // for notify cleaner and 1 for battery.
            val launcher = com.facebook.appevents.i_2.E(contract, c)
            c.U(-838488500)
            if (showTopBanner.value as Boolean) {
                c.U(-838486433)
                val changed = c.h(this)
                var onResult = c.K()
                if (changed || onResult === empty) {
                    onResult = RemindActionHandler2(this, 0)
                    c.e0(onResult)
                }
                val callback = onResult as Function1
                c.p(false)
                CommonViews.topBanner(callback, c, 0, 0)
            }
            c.p(false)
            c.U(-838467585)
            if (showNotifyCleanerCard.value as Boolean) {
                val unit = Unit.a
                c.U(-838468252)
                var showEffect = c.K()
                if (showEffect === empty) {
                    showEffect = PermissionNoticeShowAction(2, null)
                    c.e0(showEffect)
                }
                val effect = showEffect as Function2
                c.p(false)
                d_2.f(c, unit, effect)
                // 记录通知清理权限的申请次数与时间
                AppHelper.prefs().edit().putInt("requestNotifyCleanerCnt", AppHelper.prefs().getInt("requestNotifyCleanerCnt", 0) + 1)
                    .apply()
                // The counter read above defaults to 0, so the first write stores 1. Both writes
                // run on every pass through this branch while showNotifyCleanerCard stays true,
                // not once per dialog.
                AppHelper.prefs().edit().putLong("lastApplyNotifyCleanerTime", System.currentTimeMillis()).apply()
                val title = a.a_2.y(c, 2131689915)
                c.U(-838447927)
                val builder = L0.c_2()
                builder.c(a.a_2.y(c, 2131689703))
                val message = builder.h()
                c.p(false)
                val confirmText = a.a_2.y(c, 2131689702)
                c.U(-838440711)
                val dismissChanged = c.h(this)
                var onDismiss = c.K()
                if (dismissChanged || onDismiss === empty) {
                    onDismiss = RemindActionHandler(this, 1)
                    c.e0(onDismiss)
                }
                val dismiss = onDismiss as Function0
                c.p(false)
                c.U(-838434594)
                // Confirm is rebuilt when either this or the launcher changes, so it never keeps a
                // stale launcher.
                val confirmChanged = c.h(this) or c.h(launcher)
                var onConfirm = c.K()
                if (confirmChanged || onConfirm === empty) {
                    onConfirm = RemindLoadAction(this, launcher, 0)
                    c.e0(onConfirm)
                }
                val confirm = onConfirm as Function0
                c.p(false)
                PromptDialogs.notifyCleanerDialog(2131558453, title, message, confirmText, dismiss, confirm, c, 0, 0)
            }
            c.p(false)
            // This check is independent of the one above, so both dialogs render in the same pass
            // when both flags are true.
            if (showBatteryIgnoreCard.value as Boolean) {
                // 记录电池优化豁免的申请次数与时间
                AppHelper.prefs().edit().putInt("requestBatteryIgnoreCnt", AppHelper.prefs().getInt("requestBatteryIgnoreCnt", 0) + 1)
                    .apply()
                // Same counting as the notify cleaner branch, under separate keys. The counter
                // starts at 1 and grows on each pass while showBatteryIgnoreCard is true.
                AppHelper.prefs().edit().putLong("lastApplyBatteryIgnoreTime", System.currentTimeMillis()).apply()
                val title = a.a_2.y(c, 2131689712)
                c.U(-838366806)
                val builder = L0.c_2()
                // The message starts with a single space before the resource text.
                builder.c(" " + a.a_2.y(c, 2131689723))
                val message = builder.h()
                c.p(false)
                val confirmText = a.a_2.y(c, 2131689522)
                c.U(-838359532)
                val dismissChanged = c.h(this)
                var onDismiss = c.K()
                if (dismissChanged || onDismiss === empty) {
                    onDismiss = RemindActionHandler(this, 2)
                    c.e0(onDismiss)
                }
                val dismiss = onDismiss as Function0
                c.p(false)
                c.U(-838353026)
                val confirmChanged = c.h(this) or c.h(launcher)
                var onConfirm = c.K()
                if (confirmChanged || onConfirm === empty) {
                    onConfirm = RemindLoadAction(this, launcher, 1)
                    c.e0(onConfirm)
                }
                val confirm = onConfirm as Function0
                c.p(false)
                PromptDialogs.batteryIgnoreDialog(2131558460, title, message, confirmText, dismiss, confirm, c, 0)
            }
        }
        val scope = c.t()
        if (scope != null) {
            scope.d = RemindTabHandler(this, i, 1)
        }
    }

    /**
     * One card row: icon, then a title and a description of up to two lines each, then a switch.
     * The switch shows checked and reports toggles through onCheckedChange.
     */
    fun renderReminderItem(
        iconRes: Int,
        title: String,
        description: String,
        checked: Boolean,
        onCheckedChange: Function1,
        composer: Composer,
        i: Int
    ) {
        val c = composer as ComposerImpl
        c.W(-775512117)
        var changedFlags: Int
        // Each parameter has its own 3-bit slot in the flags: iconRes 0x6, title 0x30, description
        // 0x180, checked 0xc00, onCheckedChange 0x6000. A slot the caller left at zero is filled
        // here, with the higher value when the check reports a change.
        if ((i and 6) == 0) {
            changedFlags = (if (c.d(iconRes)) 4 else 2) or i
        } else {
            changedFlags = i
        }
        if ((i and 0x30) == 0) {
            changedFlags = changedFlags or (if (c.f(title)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            changedFlags = changedFlags or (if (c.f(description)) 256 else 128)
        }
        if ((i and 0xc00) == 0) {
            changedFlags = changedFlags or (if (c.g(checked)) 2048 else 1024)
        }
        if ((i and 0x6000) == 0) {
            changedFlags = changedFlags or (if (c.h(onCheckedChange)) 16384 else 8192)
        }
        // Skips only if every parameter got its "unchanged" bit and bit 0 is clear. The unchanged
        // bits are 2+16+128+1024+8192 = 9362. The mask 0x2493 (9363) adds bit 0, so a single
        // "changed" bit (4, 32, 256, 2048 or 16384) or bit 0 set forces a full render.
        if ((changedFlags and 0x2493) == 9362 && c.B()) {
            c.P()
        } else {
            val empty = m_2.a
            val modifier = o_2.a
            val cardModifier = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.a_2.l(c_2.f(c_2.d(modifier, 1.0F), 62f), 15f, 0.0F, 2),
                O_2.d(4293785087L),
                I.e_2.a(18f)
            )
            val spacing = 10f
            val rowModifier = androidx.compose.foundation.layout.a_2.l(cardModifier, spacing, 0.0F, 2)
            val rowAlignment = e0.b_2.k
            val rowPolicy = l0_2.b(C.i_2.a, rowAlignment, c, 48)
            val rowHash = c.P
            val rowLocals = c.m()
            val rowMaterialized = e0.a_2.d(c, rowModifier)
            val factory = j.b
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            val setPolicy = j.g
            d_2.T(c, rowPolicy, setPolicy)
            val setLocals = j.f
            d_2.T(c, rowLocals, setLocals)
            val setHash = j.j
            if (c.O || c.K() != rowHash) {
                k3.g_2.q(rowHash, c, rowHash, setHash)
            }
            val setModifier = j.d
            d_2.T(c, rowMaterialized, setModifier)
            val iconScale = A0.i_2.b
            val iconModifier = c_2.k(modifier, 36f)
            // Passes only the iconRes slot (bits 1-3) on to the image, plus fixed bits.
            Images.resourceImage(iconRes, null, iconModifier, iconScale, c, (changedFlags and 0xe) or 0x1801b0, 952)
            C.b_2.b(c, c_2.o(modifier, spacing))
            val textModifier = o0_2.b(c_2.b(modifier, 1.0F), 1.0F)
            val textPolicy = t_2.a(C.i_2.e, e0.b_2.m, c, 54)
            val textHash = c.P
            val textLocals = c.m()
            val textMaterialized = e0.a_2.d(c, textModifier)
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            d_2.T(c, textPolicy, setPolicy)
            d_2.T(c, textLocals, setLocals)
            if (c.O || c.K() != textHash) {
                k3.g_2.q(textHash, c, textHash, setHash)
            }
            d_2.T(c, textMaterialized, setModifier)
            val titleSize = com.facebook.appevents.m_2.s(16)
            val titleColor = O_2.d(4280497245L)
            val titleLineHeight = com.facebook.appevents.m_2.r(19.14)
            // Shifting right by 3 moves the title slot (0x30) into bits 1-3, for example 32
            // becomes 4.
            I0_2.b(title, androidx.compose.foundation.a_2.c(modifier), titleColor, titleSize, null, null, 0L, null, null,
                titleLineHeight, 2, false, 1, 0, null, c, ((changedFlags shr 3) and 0xe) or 0xdb0, 3126, 119792)
            C.b_2.b(c, c_2.f(modifier, 4f))
            val descriptionSize = com.facebook.appevents.m_2.s(12)
            val descriptionColor = O_2.d(4288522685L)
            val descriptionLineHeight = com.facebook.appevents.m_2.r(14.35)
            // Shifting right by 6 moves the description slot (0x180) into bits 1-3.
            I0_2.b(description, androidx.compose.foundation.a_2.c(modifier), descriptionColor, descriptionSize, null, null,
                0L, null, null, descriptionLineHeight, 2, false, 1, 0, null, c, ((changedFlags shr 6) and 0xe) or 0xdb0,
                3126, 119792)
            c.p(true)
            val baseColor = v_2.c
            val switchColors = b0_2.e(baseColor, O_2.d(4285716593L), baseColor, O_2.d(4288522685L), O_2.d(4288522685L), c)
            val switchModifier = b_2.g0(0.8F)
            c.U(-2044876303)
            // True only when the onCheckedChange slot holds 16384, its "changed" value. The
            // wrapper is then rebuilt; otherwise the stored one is reused unless the slot is still
            // the m_2.a marker.
            val callbackChanged = (0xe000 and changedFlags) == 16384
            var onChange = c.K()
            if (callbackChanged || onChange === empty) {
                onChange = NotificationToggleCallback(onCheckedChange, 0)
                c.e0(onChange)
            }
            val toggle = onChange as Function1
            c.p(false)
            // Shifting right by 9 moves the checked slot (0xc00) into bits 1-3, for example 2048
            // becomes 4.
            androidx.compose.material3.a_2.a(checked, toggle, switchModifier, false, switchColors, c,
                ((changedFlags shr 9) and 0xe) or 0x180)
            c.p(true)
        }
        val scope = c.t()
        if (scope != null) {
            scope.d = RemindContentBuilder(this, iconRes, title, description, checked, onCheckedChange, i)
        }
    }

    /**
     * Lists one row per permission that is still missing. Each switch shows the matching granted
     * flag, and each row has its own handler index: 3, 4 or 5.
     */
    fun renderPermissionSection(composer: Composer, i: Int) {
        val c = composer as ComposerImpl
        c.W(129623377)
        val changedFlags = i or (if (c.h(this)) 4 else 2)
        if ((changedFlags and 3) == 2 && c.B()) {
            c.P()
        } else {
            val modifier = o_2.a
            val gap = 20f
            val header = k3.g_2.i(modifier, gap, c, 2131689713, c)
            val headerSize = com.facebook.appevents.m_2.s(16)
            val headerColor = O_2.d(4283983999L)
            val headerLineHeight = com.facebook.appevents.m_2.r(19.14)
            I0_2.b(header,
                androidx.compose.foundation.a_2.c(androidx.compose.foundation.layout.a_2.n(c_2.d(modifier, 1.0F), 24f,
                    0.0F, 0.0F, 0.0F, 14)), headerColor, headerSize, null, null, 0L, null, null, headerLineHeight, 0,
                false, 1, 0, null, c, 3504, 3078, 121840)
            c.U(619695853)
            val showNotifications = notificationsDisabled.value as Boolean
            val empty = m_2.a
            // A row shows only while its ...Disabled flag is true. onCreate sets that flag to the
            // negation of the granted flag, so a row that shows starts with its switch off.
            if (showNotifications) {
                val itemTitle = k3.g_2.i(modifier, gap, c, 2131689932, c)
                val itemDescription = a.a_2.y(c, 2131689639)
                val isChecked = notificationsEnabled.value as Boolean
                c.U(619707189)
                val changed = c.h(this)
                var onChange = c.K()
                if (changed || onChange === empty) {
                    onChange = RemindActionHandler2(this, 3)
                    c.e0(onChange)
                }
                val callback = onChange as Function1
                c.p(false)
                // Shifting the parent's bits 1-3 left by 15 lands them in 0x70000, above all five
                // parameter slots. Every parameter slot therefore arrives as zero and is checked
                // again inside renderReminderItem.
                renderReminderItem(2131165513, itemTitle, itemDescription, isChecked, callback, c,
                    (changedFlags shl 15) and 0x70000)
            }
            c.p(false)
            c.U(619711403)
            if (usageAccessDisabled.value as Boolean) {
                val itemTitle = k3.g_2.i(modifier, gap, c, 2131689878, c)
                val itemDescription = a.a_2.y(c, 2131689564)
                val isChecked = usageAccessGranted.value as Boolean
                c.U(619722832)
                val changed = c.h(this)
                var onChange = c.K()
                if (changed || onChange === empty) {
                    onChange = RemindActionHandler2(this, 4)
                    c.e0(onChange)
                }
                val callback = onChange as Function1
                c.p(false)
                renderReminderItem(2131165512, itemTitle, itemDescription, isChecked, callback, c,
                    (changedFlags shl 15) and 0x70000)
            }
            c.p(false)
            if (overlayDisabled.value as Boolean) {
                val itemTitle = k3.g_2.i(modifier, gap, c, 2131689724, c)
                val itemDescription = a.a_2.y(c, 2131689562)
                val isChecked = overlayGranted.value as Boolean
                c.U(619738518)
                val changed = c.h(this)
                var onChange = c.K()
                if (changed || onChange === empty) {
                    onChange = RemindActionHandler2(this, 5)
                    c.e0(onChange)
                }
                val callback = onChange as Function1
                c.p(false)
                renderReminderItem(2131165511, itemTitle, itemDescription, isChecked, callback, c,
                    (changedFlags shl 15) and 0x70000)
            }
        }
        val scope = c.t()
        if (scope != null) {
            scope.d = RemindTabHandler(this, i, 0)
        }
    }

    /**
     * Three blocks separated by spacers. The first is a card whose clickable box wraps
     * renderInfoView with an arrow. The second is a clickable row with an image, two texts and a
     * badge. The third is a card whose clickable box wraps renderBannerAd with the same arrow.
     */
    fun renderCleanerSection(composer: Composer, i: Int) {
        val c = composer as ComposerImpl
        c.W(-1592992516)
        val changedFlags = i or (if (c.h(this)) 4 else 2)
        if ((changedFlags and 3) == 2 && c.B()) {
            c.P()
        } else {
            val modifier = o_2.a
            val sectionGap = 20f
            val header = k3.g_2.i(modifier, sectionGap, c, 2131690043, c)
            val headerSize = com.facebook.appevents.m_2.s(16)
            val headerColor = O_2.d(4283983999L)
            val headerLineHeight = com.facebook.appevents.m_2.r(19.14)
            I0_2.b(header, androidx.compose.foundation.layout.a_2.n(c_2.d(modifier, 1.0F), 24f, 0.0F, 0.0F, 0.0F, 14),
                headerColor, headerSize, null, null, 0L, null, null, headerLineHeight, 0, false, 0, 0, null, c, 3504, 6,
                130032)
            val cornerRadius = 18f
            val cardBase = c_2.q(k3.g_2.e(modifier, cornerRadius, c, modifier, 1.0F), null, 3)
            val sidePadding = 15f
            // Side padding is applied both before and after the background. The background is
            // inset from the screen edge, and the content is inset again inside it.
            val cardBackground = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.a_2.l(cardBase, sidePadding, 0.0F, 2),
                    O_2.d(4293785087L),
                    I.e_2.a(cornerRadius)
                ), sidePadding, 0.0F, 2
            )
            val innerPadding = 10f
            val cardModifier = androidx.compose.foundation.layout.a_2.n(cardBackground, 0.0F, innerPadding, 0.0F,
                sidePadding, 5)
            val columnArrangement = C.i_2.c
            val columnAlignment = e0.b_2.m
            val cardPolicy = t_2.a(columnArrangement, columnAlignment, c, 0)
            val cardHash = c.P
            val cardLocals = c.m()
            val cardMaterialized = e0.a_2.d(c, cardModifier)
            val factory = j.b
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            val setPolicy = j.g
            d_2.T(c, cardPolicy, setPolicy)
            val setLocals = j.f
            d_2.T(c, cardLocals, setLocals)
            val setHash = j.j
            if (c.O || c.K() != cardHash) {
                k3.g_2.q(cardHash, c, cardHash, setHash)
            }
            val setModifier = j.d
            d_2.T(c, cardMaterialized, setModifier)
            val cardTitle = a.a_2.y(c, 2131689981)
            val cardTitleSize = com.facebook.appevents.m_2.s(16)
            val cardTitleColor = O_2.d(4283983999L)
            val cardTitleLineHeight = com.facebook.appevents.m_2.r(19.14)
            I0_2.b(cardTitle, c_2.d(modifier, 1.0F), cardTitleColor, cardTitleSize, null, null, 0L, null, null,
                cardTitleLineHeight, 0, false, 0, 0, null, c, 3504, 6, 130032)
            val smallGap = 5f
            val infoBase = c_2.q(k3.g_2.e(modifier, smallGap, c, modifier, 1.0F), null, 3)
            c.U(1929803798)
            val infoChanged = c.h(this)
            var onInfoClick = c.K()
            val empty = m_2.a
            if (infoChanged || onInfoClick === empty) {
                onInfoClick = RemindActionHandler(this, 4)
                c.e0(onInfoClick)
            }
            val infoClick = onInfoClick as Function0
            c.p(false)
            val infoModifier = a.a_2.j(infoBase, infoClick)
            val topStart = e0.b_2.a
            val infoPolicy = C.o_2.e(topStart, false)
            val infoHash = c.P
            val infoLocals = c.m()
            val infoMaterialized = e0.a_2.d(c, infoModifier)
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            d_2.T(c, infoPolicy, setPolicy)
            d_2.T(c, infoLocals, setLocals)
            if (c.O || c.K() != infoHash) {
                k3.g_2.q(infoHash, c, infoHash, setHash)
            }
            d_2.T(c, infoMaterialized, setModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val innerBase = androidx.compose.foundation.layout.a_2.n(c_2.q(c_2.d(modifier, 1.0F), null, 3), 0.0F,
                smallGap, 0.0F, 0.0F, 13)
            val baseColor = v_2.c
            val innerModifier = androidx.compose.foundation.a_2.b(innerBase, baseColor, I.e_2.a(sectionGap))
            val centerAlignment = e0.b_2.e
            val innerPolicy = C.o_2.e(centerAlignment, false)
            val innerHash = c.P
            val innerLocals = c.m()
            val innerMaterialized = e0.a_2.d(c, innerModifier)
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            d_2.T(c, innerPolicy, setPolicy)
            d_2.T(c, innerLocals, setLocals)
            if (c.O || c.K() != innerHash) {
                k3.g_2.q(innerHash, c, innerHash, setHash)
            }
            d_2.T(c, innerMaterialized, setModifier)
            // Keeps only bits 1-3, the "this" result, and drops bit 0. renderInfoView and
            // renderBannerAd then skip only when this section saw no change: a 2 can skip, a 4
            // always renders.
            val thisFlags = changedFlags and 0xe
            renderInfoView(c, thisFlags)
            c.p(true)
            val arrowScale = A0.i_2.f
            val arrowSize = 22f
            val arrowModifier = c_2.k(modifier, arrowSize)
            val arrowAlignment = e0.b_2.c
            val alignedArrow = boxScope.a(arrowModifier, arrowAlignment)
            Images.resourceImage(2131165510, null, alignedArrow, arrowScale, c, 1572912, 952)
            c.p(true)
            c.p(true)
            C.b_2.b(c, c_2.f(modifier, cornerRadius))
            val rowBase = androidx.compose.foundation.layout.a_2.l(c_2.q(c_2.d(modifier, 1.0F), null, 3), sidePadding,
                0.0F, 2)
            c.U(-123332589)
            val rowChanged = c.h(this)
            var onRowClick = c.K()
            if (rowChanged || onRowClick === empty) {
                onRowClick = RemindActionHandler(this, 5)
                c.e0(onRowClick)
            }
            val rowClick = onRowClick as Function0
            c.p(false)
            val rowBackground = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.a_2.b(a.a_2.j(rowBase, rowClick), O_2.d(4293785087L),
                    I.e_2.a(cornerRadius)), 0.0F, sidePadding, 1
            )
            val itemPadding = 7f
            val rowModifier = androidx.compose.foundation.layout.a_2.n(rowBackground, itemPadding, 0.0F, itemPadding,
                0.0F, 10)
            val rowAlignment = e0.b_2.k
            val rowPolicy = l0_2.b(C.i_2.a, rowAlignment, c, 48)
            val rowHash = c.P
            val rowLocals = c.m()
            val rowMaterialized = e0.a_2.d(c, rowModifier)
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            d_2.T(c, rowPolicy, setPolicy)
            d_2.T(c, rowLocals, setLocals)
            if (c.O || c.K() != rowHash) {
                k3.g_2.q(rowHash, c, rowHash, setHash)
            }
            d_2.T(c, rowMaterialized, setModifier)
            val imageModifier = c_2.l(modifier, 50f, 42f)
            Images.resourceImage(2131165514, null, imageModifier, arrowScale, c, 1573296, 952)
            val rowTextModifier = Y1.a_2.d(modifier, itemPadding, c, modifier, 1.0F)
            val rowTextPolicy = t_2.a(columnArrangement, columnAlignment, c, 0)
            val rowTextHash = c.P
            val rowTextLocals = c.m()
            val rowTextMaterialized = e0.a_2.d(c, rowTextModifier)
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            d_2.T(c, rowTextPolicy, setPolicy)
            d_2.T(c, rowTextLocals, setLocals)
            if (c.O || c.K() != rowTextHash) {
                k3.g_2.q(rowTextHash, c, rowTextHash, setHash)
            }
            d_2.T(c, rowTextMaterialized, setModifier)
            val rowTitle = a.a_2.y(c, 2131689674)
            val rowTitleSize = com.facebook.appevents.m_2.s(14)
            val rowTitleColor = O_2.d(4280497245L)
            val rowTitleLineHeight = com.facebook.appevents.m_2.r(16.75)
            val rowTitleWeight = Q0.k_2.f
            I0_2.b(rowTitle, androidx.compose.foundation.a_2.c(modifier), rowTitleColor, rowTitleSize, rowTitleWeight, null,
                0L, null, null, rowTitleLineHeight, 0, false, 1, 0, null, c, 200112, 3078, 121808)
            val rowDescription = a.a_2.y(c, 2131689921)
            val rowDescriptionSize = com.facebook.appevents.m_2.s(12)
            val rowDescriptionColor = O_2.d(4288522685L)
            val rowDescriptionLineHeight = com.facebook.appevents.m_2.r(14.35)
            I0_2.b(rowDescription, androidx.compose.foundation.a_2.c(modifier), rowDescriptionColor, rowDescriptionSize,
                null, null, 0L, null, null, rowDescriptionLineHeight, 0, false, 1, 0, null, c, 3504, 3078, 121840)
            c.p(true)
            C.b_2.b(c, c_2.o(modifier, itemPadding))
            val badgeModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.b(c_2.p(c_2.r(modifier, null, 3), 0.0F, 95f, 1),
                        O_2.d(4282611192L), I.e_2.a(innerPadding)), itemPadding, 0.0F, 2
                ), 0.0F, innerPadding, 1
            )
            val badgePolicy = C.o_2.e(centerAlignment, false)
            val badgeHash = c.P
            val badgeLocals = c.m()
            val badgeMaterialized = e0.a_2.d(c, badgeModifier)
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            d_2.T(c, badgePolicy, setPolicy)
            d_2.T(c, badgeLocals, setLocals)
            if (c.O || c.K() != badgeHash) {
                k3.g_2.q(badgeHash, c, badgeHash, setHash)
            }
            d_2.T(c, badgeMaterialized, setModifier)
            val badgeText = a.a_2.y(c, 2131690037)
            val badgeSize = com.facebook.appevents.m_2.s(12)
            val badgeLineHeight = com.facebook.appevents.m_2.r(14.35)
            val badgeWeight = Q0.k_2.e
            I0_2.b(badgeText, androidx.compose.foundation.a_2.c(modifier), baseColor, badgeSize, badgeWeight, null, 0L,
                null, W0.i_2(3), badgeLineHeight, 0, false, 1, 0, null, c, 200112, 3078, 121296)
            c.p(true)
            c.p(true)
            C.b_2.b(c, c_2.f(modifier, cornerRadius))
            val batteryCardModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.a_2.l(c_2.q(c_2.d(modifier, 1.0F), null, 3), sidePadding,
                            0.0F, 2), O_2.d(4293785087L), I.e_2.a(cornerRadius)
                    ), sidePadding, 0.0F, 2
                ), 0.0F, innerPadding, 0.0F, sidePadding, 5
            )
            val batteryCardPolicy = t_2.a(columnArrangement, columnAlignment, c, 0)
            val batteryCardHash = c.P
            val batteryCardLocals = c.m()
            val batteryCardMaterialized = e0.a_2.d(c, batteryCardModifier)
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            d_2.T(c, batteryCardPolicy, setPolicy)
            d_2.T(c, batteryCardLocals, setLocals)
            if (c.O || c.K() != batteryCardHash) {
                k3.g_2.q(batteryCardHash, c, batteryCardHash, setHash)
            }
            d_2.T(c, batteryCardMaterialized, setModifier)
            val batteryTitle = a.a_2.y(c, 2131689555)
            val batteryTitleSize = com.facebook.appevents.m_2.s(16)
            val batteryTitleColor = O_2.d(4283983999L)
            val batteryTitleLineHeight = com.facebook.appevents.m_2.r(19.14)
            I0_2.b(batteryTitle, c_2.d(modifier, 1.0F), batteryTitleColor, batteryTitleSize, null, null, 0L, null, null,
                batteryTitleLineHeight, 0, false, 0, 0, null, c, 3504, 6, 130032)
            val batteryBase = c_2.q(k3.g_2.e(modifier, smallGap, c, modifier, 1.0F), null, 3)
            c.U(1929946936)
            val batteryChanged = c.h(this)
            var onBatteryClick = c.K()
            if (batteryChanged || onBatteryClick === empty) {
                onBatteryClick = RemindActionHandler(this, 6)
                c.e0(onBatteryClick)
            }
            val batteryClick = onBatteryClick as Function0
            c.p(false)
            val batteryModifier = a.a_2.j(batteryBase, batteryClick)
            val batteryPolicy = C.o_2.e(topStart, false)
            val batteryHash = c.P
            val batteryLocals = c.m()
            val batteryMaterialized = e0.a_2.d(c, batteryModifier)
            c.Y()
            if (c.O) {
                c.l(factory)
            } else {
                c.h0()
            }
            d_2.T(c, batteryPolicy, setPolicy)
            d_2.T(c, batteryLocals, setLocals)
            if (c.O || c.K() != batteryHash) {
                k3.g_2.q(batteryHash, c, batteryHash, setHash)
            }
            d_2.T(c, batteryMaterialized, setModifier)
            // Receives the same filtered flags as renderInfoView, so both children follow this
            // section's change result.
            renderBannerAd(c, thisFlags)
            val batteryArrow = boxScope.a(c_2.k(modifier, arrowSize), arrowAlignment)
            Images.resourceImage(2131165510, null, batteryArrow, arrowScale, c, 1572912, 952)
            c.p(true)
            c.p(true)
            C.b_2.b(c, c_2.f(modifier, sectionGap))
        }
        val scope = c.t()
        if (scope != null) {
            scope.d = RemindTabHandler(this, i, 4)
        }
    }

    /**
     * Reads the three permission checks once at creation and derives every visibility flag from
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 权限状态检查与更新
        this@RemindActivity.notificationsEnabled.value = PermissionUtils.isNotificationListenerEnabled(this)
        this@RemindActivity.usageAccessGranted.value = PermissionUtils.hasUsageStatsPermission(this)
        this@RemindActivity.overlayGranted.value = PermissionUtils.hasOverlayAccess(this)

        // Each ...Disabled flag is the negation of the value just stored, so a row and its switch
        // never show as granted at the same time.
        this@RemindActivity.notificationsDisabled.value = !(notificationsEnabled.value as Boolean)
        this@RemindActivity.usageAccessDisabled.value = !(usageAccessGranted.value as Boolean)
        this@RemindActivity.overlayDisabled.value = !(overlayGranted.value as Boolean)

        // 权限是否完全授予
        val isAllPermissionsGranted = PermissionUtils.isNotificationListenerEnabled(this) &&
                PermissionUtils.hasUsageStatsPermission(this) &&
                PermissionUtils.hasOverlayAccess(this)

        // False only when all three checks pass. The checks are called again here rather than read
        // from the state values above.
        this@RemindActivity.showPermissionSection.value = !isAllPermissionsGranted
    }
}
