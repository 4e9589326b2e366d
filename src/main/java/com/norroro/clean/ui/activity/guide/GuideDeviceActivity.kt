package com.norroro.clean.ui.activity.guide

import app.guide.GuideDeviceAbTestReporter
import app.guide.GuideDeviceFlow
import app.guide.GuideDeviceIdleEffect
import app.guide.GuideDeviceScanProgressEffect
import app.guide.GuideDeviceStateObserver

import app.common.CommonAction
import app.common.CommonRestartActionCallback
import app.common.CommonRestartCallback
import app.common.CommonStateAction

import app.callback.ActionCallback

import app.ads.AdEventHandler

import app.rule.ProtectModeRule

import app.ui.LayoutUtils

import app.permission.StoragePermissions

import app.clean.check.PermissionUtils

import C.D_2
import C.t_2

import I1.b_2

import P.I0_2

import S.T_2
import S.Z_2
import S.d0_2
import S.d_2
import S.g0_2
import S.m_2
import S.n_2
import S.r_2

import com.norroro.clean.ui.base.BaseActivity

import java.util.Locale

import l0.O_2

/**
 * 设备扫描引导页。
 */
class GuideDeviceActivity : BaseActivity() {

    /** 是否显示扫描中界面 */
    @JvmField
    val showScanning: g0_2 = d_2.M(true, T_2.f)

    @JvmField
    var stage: Int = 1

    override fun setComposeContent(composer: n_2) {
        val impl = composer as r_2
        impl.U(-1976672971)
        impl.U(-1336393530)
        var backSlot: Any? = impl.K()
        val empty = m_2.a
        // onBack is created only once, while the slot is empty. It captures nothing from this
        // activity, so no change check is needed.
        if (backSlot === empty) {
            backSlot = CommonAction(7)
            impl.e0(backSlot)
        }
        val onBack = backSlot as () -> Unit
        impl.p(false)
        b_2.F(false, onBack, impl, 48)
        // This flag picks the whole screen. While true, only the scanning content and its reporter
        // effect run. Once false, the start content and the idle effect replace them.
        val scanning = showScanning.value as Boolean
        if (scanning) {
            impl.U(1521544491)
            impl.U(-1336390021)
            val changedThis = impl.h(this)
            var effectSlot: Any? = impl.K()
            // The effect is rebuilt when this activity changed or the slot is empty. Otherwise the
            // same instance is kept across passes.
            if (changedThis || effectSlot === empty) {
                effectSlot = GuideDeviceAbTestReporter(this, null)
                impl.e0(effectSlot)
            }
            val effect = effectSlot as Function2<Any?, Any?, Any?>
            impl.p(false)
            d_2.f(impl, Unit, effect)
            impl.U(-1336350796)
            val changedThisAgain = impl.h(this)
            var finishSlot: Any? = impl.K()
            if (changedThisAgain || finishSlot === empty) {
                finishSlot = GuideDeviceFlow(this, 1)
                impl.e0(finishSlot)
            }
            val onFinish = finishSlot as () -> Unit
            impl.p(false)
            scanningContent(onFinish, impl, 0)
            impl.p(false)
        } else {
            impl.U(1522878235)
            startContent(impl, 0)
            impl.U(-1336346212)
            val changedThis = impl.h(this)
            var effectSlot: Any? = impl.K()
            if (changedThis || effectSlot === empty) {
                effectSlot = GuideDeviceIdleEffect(this, null)
                impl.e0(effectSlot)
            }
            val effect = effectSlot as Function2<Any?, Any?, Any?>
            impl.p(false)
            d_2.f(impl, Unit, effect)
            impl.p(false)
        }
        impl.p(false)
    }

    /**
     * 扫描结束后的开始页：顶部标题、中间可滚动的卡片列表、底部渐变按钮。
     */
    fun startContent(composer: n_2, changed: Int) {
        val impl = composer as r_2
        impl.W(-1212464328)
        // The body is skipped only when this pass brings nothing new. That requires (flag |
        // changed) & 3 to equal 2, and impl.B() must also hold. For example, with `this` unchanged
        // the flag is 2; with changed = 0 the test gives 2 & 3 = 2, so the body can skip. With
        // changed = 1 it gives 3, and the body always runs.
        if ((((if (impl.h(this)) 4 else 2) or changed) and 3) == 2 && impl.B()) {
            impl.P()
        } else {
            impl.U(-1604063044)
            var counterSlot: Any? = impl.K()
            val empty = m_2.a
            // The counter starts at 0 and is created once. The same instance is handed to
            // GuideDeviceStateObserver on every pass.
            if (counterSlot === empty) {
                counterSlot = d_2.K(0)
                impl.e0(counterSlot)
            }
            val counter = counterSlot as d0_2
            impl.p(false)
            val activity = impl.k(StoragePermissions.localActivity) as BaseActivity
            val navigator = u0.c_2.B(impl)
            impl.U(-1604057458)
            var permissionSlot: Any? = impl.K()
            if (permissionSlot === empty) {
                // The permission check runs only when the slot is empty. Later passes reuse the
                // stored state instead of asking PermissionUtils again.
                permissionSlot = d_2.M(PermissionUtils.hasStoragePermission(this), T_2.f)
                impl.e0(permissionSlot)
            }
            val permissionState = permissionSlot as Z_2
            impl.p(false)
            impl.U(-1604054150)
            val changedThis = impl.h(this)
            var effectSlot: Any? = impl.K()
            if (changedThis || effectSlot === empty) {
                effectSlot = GuideDeviceStateObserver(this, counter, null)
                impl.e0(effectSlot)
            }
            val effect = effectSlot as Function2<Any?, Any?, Any?>
            impl.p(false)
            d_2.f(impl, Unit, effect)
            val none = e0.o_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val topStart = e0.b_2.a
            val rootPolicy = C.o_2.e(topStart, false)
            val rootHash = impl.P
            val rootLocals = impl.m()
            val rootModifier = e0.a_2.d(impl, fillMaxSize)
            val constructor = C0.j.b
            // The same node setup sequence repeats for the root box, the title box and the column.
            // Keep the policy, locals, hash and modifier steps in this order in each of them.
            impl.Y()
            if (impl.O) {
                impl.l(constructor)
            } else {
                impl.h0()
            }
            val setPolicy = C0.j.g
            d_2.T(impl, rootPolicy, setPolicy)
            val setLocals = C0.j.f
            d_2.T(impl, rootLocals, setLocals)
            val setHash = C0.j.j
            // The hash is written only for a new node or when the stored value differs from
            // rootHash.
            if (impl.O || impl.K() != rootHash) {
                k3.g_2.q(rootHash, impl, rootHash, setHash)
            }
            val setModifier = C0.j.d
            d_2.T(impl, rootModifier, setModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val fullWidth = androidx.compose.foundation.layout.c_2.d(none, 1.0f)
            val toolbarPadded = androidx.compose.foundation.layout.a_2.i(fullWidth, C.b_2.d(D_2.e(impl).g, impl))
            // This 44 is reused below as the column's top padding. Change both together.
            val toolbarHeight = 44f
            val toolbar = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.f(toolbarPadded, toolbarHeight),
                    0.0f, 6f, 1)
            val spacing = 10f
            val titleBoxModifier = boxScope.a(androidx.compose.foundation.layout.a_2.l(toolbar, spacing, 0.0f, 2), e0.b_2.b)
            val titleBoxPolicy = C.o_2.e(topStart, false)
            val titleBoxHash = impl.P
            val titleBoxLocals = impl.m()
            val titleBoxMaterialized = e0.a_2.d(impl, titleBoxModifier)
            impl.Y()
            if (impl.O) {
                impl.l(constructor)
            } else {
                impl.h0()
            }
            d_2.T(impl, titleBoxPolicy, setPolicy)
            d_2.T(impl, titleBoxLocals, setLocals)
            if (impl.O || impl.K() != titleBoxHash) {
                k3.g_2.q(titleBoxHash, impl, titleBoxHash, setHash)
            }
            d_2.T(impl, titleBoxMaterialized, setModifier)
            val title = a.a_2.y(impl, 2131689635)
            val titleColor = O_2.d(4280497245L)
            val titleSize = com.facebook.appevents.m_2.s(18)
            val titleWeight = Q0.k_2.e
            I0_2.b(title, boxScope.a(none, e0.b_2.e), titleColor, titleSize, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 200064, 0,
                    131024)
            impl.p(true)
            // The column's top padding equals toolbarHeight (44), so the list starts below the
            // toolbar. Its bottom padding of 68 equals the button height 58 plus its bottom
            // padding 10, so the last card is not covered by the button.
            val columnModifier = v3.i_2.N(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.l(none,
                    spacing, 0.0f, 2), 0.0f, toolbarHeight, 0.0f, 68f, 5), C.b_2.d(D_2.e(impl).g, impl)), v3.i_2.L(impl))
            val columnPolicy = t_2.a(C.i_2.c, e0.b_2.m, impl, 0)
            val columnHash = impl.P
            val columnLocals = impl.m()
            val columnMaterialized = e0.a_2.d(impl, columnModifier)
            impl.Y()
            if (impl.O) {
                impl.l(constructor)
            } else {
                impl.h0()
            }
            d_2.T(impl, columnPolicy, setPolicy)
            d_2.T(impl, columnLocals, setLocals)
            if (impl.O || impl.K() != columnHash) {
                k3.g_2.q(columnHash, impl, columnHash, setHash)
            }
            d_2.T(impl, columnMaterialized, setModifier)
            C.b_2.b(impl, androidx.compose.foundation.layout.c_2.f(none, spacing))
            v3.i_2.p(impl, 0)
            C.b_2.b(impl, androidx.compose.foundation.layout.c_2.f(none, spacing))
            impl.U(343498552)
            val changedForFirstCard = impl.h(this)
            var firstCardSlot: Any? = impl.K()
            if (changedForFirstCard || firstCardSlot === empty) {
                firstCardSlot = GuideDeviceFlow(this, 3)
                impl.e0(firstCardSlot)
            }
            val onFirstCard = firstCardSlot as () -> Unit
            impl.p(false)
            v3.i_2.n(onFirstCard, impl, 0)
            C.b_2.b(impl, androidx.compose.foundation.layout.c_2.f(none, spacing))
            impl.U(343519511)
            // The action captures this activity, activity, navigator and permissionState. It is
            // rebuilt when any of the first three change, so it never holds an outdated activity
            // or navigator.
            val changedForPermission = impl.h(this) or impl.h(activity) or impl.h(navigator)
            var permissionActionSlot: Any? = impl.K()
            if (changedForPermission || permissionActionSlot === empty) {
                val permissionAction = CommonStateAction(this, permissionState, activity, navigator, 6)
                impl.e0(permissionAction)
                permissionActionSlot = permissionAction
            }
            val onPermissionCard = permissionActionSlot as () -> Unit
            impl.p(false)
            v3.i_2.s(onPermissionCard, impl, 0)
            C.b_2.b(impl, androidx.compose.foundation.layout.c_2.f(none, spacing))
            impl.U(343563483)
            val changedForThirdCard = impl.h(this)
            var thirdCardSlot: Any? = impl.K()
            if (changedForThirdCard || thirdCardSlot === empty) {
                thirdCardSlot = GuideDeviceFlow(this, 4)
                impl.e0(thirdCardSlot)
            }
            val onThirdCard = thirdCardSlot as () -> Unit
            impl.p(false)
            v3.i_2.d(onThirdCard, impl, 0)
            C.b_2.b(impl, androidx.compose.foundation.layout.c_2.f(none, spacing))
            v3.i_2.e(impl, 0)
            C.b_2.b(impl, androidx.compose.foundation.layout.c_2.f(none, spacing))
            v3.i_2.r(impl, 0)
            impl.p(true)
            val buttonModifier = androidx.compose.foundation.layout.c_2.f(C.b_2.j(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.d(none,
                    1.0f), 20f, 0.0f, 2), 0.0f, 0.0f, 0.0f, spacing, 7)), 58f)
            impl.U(-1773579198)
            val changedForButton = impl.h(this)
            var buttonSlot: Any? = impl.K()
            if (changedForButton || buttonSlot === empty) {
                buttonSlot = GuideDeviceFlow(this, 5)
                impl.e0(buttonSlot)
            }
            val onButton = buttonSlot as () -> Unit
            impl.p(false)
            val clickableButton = a.a_2.j(buttonModifier, onButton)
            // 按钮背景的渐变色
            val colors = arrayOfNulls<l0.v_2>(2)
            val startColor = O_2.d(4282159350L)
            colors[0] = l0.v_2(startColor)
            val endColor = O_2.d(4283126778L)
            colors[1] = l0.v_2(endColor)
            u3.c_2.b(boxScope.a(androidx.compose.foundation.a_2.a(clickableButton, d4.g_2.q(d5.n_2.c0(colors)), I.e_2.a(16f)), e0.b_2.h),
                    a.a_2.y(impl, 2131689701), l0.v_2.c, impl, 384)
            impl.p(true)
        }
        // The restart callback re-invokes this function with the same changed value when the scope
        // needs to run again.
        val scope = impl.t()
        if (scope != null) {
            scope.d = CommonRestartCallback(changed, 4, this)
        }
    }

    /** 扫描中界面：进度动画结束后回调 onFinish */
    fun scanningContent(onFinish: () -> Unit, composer: n_2, changed: Int) {
        val impl = composer as r_2
        impl.W(495509981)
        var dirty: Int
        // The dirty bits are packed per argument: bits 0–1 track onFinish and bits 4–5 track this
        // activity. Each pair is only recomputed when the caller left it at 0.
        if ((changed and 6) == 0) {
            dirty = (if (impl.h(onFinish)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.h(this)) 32 else 16)
        }
        // The body is skipped only when the masked value is exactly 18 (2 | 16), meaning neither
        // argument changed. For example, changed = 0 with both arguments the same gives 18 & 0x13
        // = 18.
        if ((dirty and 0x13) == 18 && impl.B()) {
            impl.P()
        } else {
            impl.U(2083648109)
            var progressSlot: Any? = impl.K()
            val empty = m_2.a
            if (progressSlot === empty) {
                // Progress always starts at 0.0f for a fresh slot. The scan effect receives this
                // same instance.
                progressSlot = w.d_2.a(0.0f)
                impl.e0(progressSlot)
            }
            val progress = progressSlot as w.c_2
            impl.p(false)
            impl.U(2083652458)
            // (dirty & 0xe) == 4 means onFinish changed. The effect is rebuilt if onFinish,
            // progress or this activity changed, so it never calls an outdated onFinish.
            val invalid = ((dirty and 0xe) == 4) or (impl.h(progress) or impl.h(this))
            var effectSlot: Any? = impl.K()
            if (invalid || effectSlot === empty) {
                effectSlot = GuideDeviceScanProgressEffect(this, progress, onFinish, null)
                impl.e0(effectSlot)
            }
            val effect = effectSlot as Function2<Any?, Any?, Any?>
            impl.p(false)
            d_2.f(impl, Unit, effect)
            val none = e0.o_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val rootPolicy = C.o_2.e(e0.b_2.a, false)
            val rootHash = impl.P
            val rootLocals = impl.m()
            val rootModifier = e0.a_2.d(impl, fillMaxSize)
            val constructor = C0.j.b
            impl.Y()
            if (impl.O) {
                impl.l(constructor)
            } else {
                impl.h0()
            }
            d_2.T(impl, rootPolicy, C0.j.g)
            d_2.T(impl, rootLocals, C0.j.f)
            val setHash = C0.j.j
            if (impl.O || impl.K() != rootHash) {
                k3.g_2.q(rootHash, impl, rootHash, setHash)
            }
            d_2.T(impl, rootModifier, C0.j.d)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val labelPadding = androidx.compose.foundation.layout.a_2.n(boxScope.a(none, e0.b_2.c), 0.0f, 12f, 20f, 0.0f, 9)
            val labelInsets = androidx.compose.foundation.layout.a_2.i(labelPadding, C.b_2.d(D_2.e(impl).f, impl))
            impl.U(792355392)
            val changedThis = impl.h(this)
            var labelSlot: Any? = impl.K()
            if (changedThis || labelSlot === empty) {
                labelSlot = GuideDeviceFlow(this, 2)
                impl.e0(labelSlot)
            }
            val onLabel = labelSlot as () -> Unit
            impl.p(false)
            val labelModifier = a.a_2.i(labelInsets, onLabel)
            // Locale.ROOT keeps the uppercased label independent of the device language. This
            // avoids locale-specific mappings such as the Turkish dotted i.
            val label = a.a_2.y(impl, 2131689966).uppercase(Locale.ROOT)
            val labelSize = com.facebook.appevents.m_2.s(16)
            I0_2.b(label, labelModifier, O_2.d(4288522685L), labelSize, Q0.k_2.e, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 200064,
                    0, 131024)
            // The progress value is read as a Number and converted to Float before it is passed
            // on.
            com.facebook.appevents.g_2.c(boxScope.a(none, e0.b_2.e), (progress.d() as Number).toFloat(), "deviceScan",
                    a.a_2.y(impl, 2131690032), "devicestatus", false, com.facebook.appevents.m_2.s(22),
                    O_2.d(4280497245L), 2, true, false, impl, 920347008, 1024)
            impl.p(true)
        }
        val scope = impl.t()
        if (scope != null) {
            scope.d = CommonRestartActionCallback(this, changed, 5, onFinish)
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
            LayoutUtils.checkNetworkAndShowAd(AdEventHandler.instance.getPlacement(this, "open").getAd(), this, "BeginProcess", ActionCallback(onStart, 8))
        } else {
            onStart.invoke()
        }
    }
}
