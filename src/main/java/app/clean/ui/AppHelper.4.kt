package app.clean.ui

import A0.N_2
import A0.S_2
import A0.V_2
import C.l0_2
import C.o0_2
import C.t_2
import K4.D2_2
import K4.V2_2
import O4.f0_2
import O4.m0_2
import P.I0_2
import P.b0_2
import S.Z_2
import S.d0_2
import S.j0_2
import S.n0_2
import S.r_2
import android.app.UiModeManager
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import c5.B_2
import com.norroro.clean.ui.base.BaseActivity
import java.lang.reflect.Field
import l0.G_2
import l0.O_2
import l0.v_2

object AppHelper {

    @JvmField
    var uiModeManager: UiModeManager? = null

    @JvmField
    var initialized = false

    @JvmField
    var fieldLookedUp = false

    @JvmField
    var cachedField: Field? = null

    /**
     * Provides a pinnable item for [key] at [index] to [content] and keeps it linked
     * to the parent pinnable container.
     */
    @JvmStatic
    fun ProvidePinnableItem(key: Any?, index: Int, pinnedItemList: E.C_2, content: a0.a_2, composer: S.n_2, changed: Int) {
        // The changed argument carries a few bits per parameter in declaration order: key at 0x6,
        // index at 0x30, pinnedItemList at 0x180, content at 0xc00. A group of 0 means "unknown",
        // so the composer compares the value itself; 4 (or 32, 256, 2048) means it differs and 2
        // (16, 128, 1024) means it is unchanged.
        val composerImpl = composer as r_2
        composerImpl.W(-2079116560)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.h(key)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.h(pinnedItemList)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.h(content)) 2048 else 1024)
        }
        // 0x493 keeps both bits of key's group and the low bit of each other group. 1170 =
        // 2+16+128+1024, so the body is skipped only when all four parameters are marked unchanged
        // and the composer allows skipping.
        if ((dirty and 0x493) == 1170 && composerImpl.B()) {
            composerImpl.P()
        } else {
            // The item is recreated only when key or pinnedItemList changes. An index change keeps
            // the same item and just updates its index state on the next line.
            val keysChanged = composerImpl.f(key) or composerImpl.f(pinnedItemList)
            var remembered = composerImpl.K()
            val empty = S.m_2.a
            if (keysChanged || remembered === empty) {
                remembered = E.B_2(key, pinnedItemList)
                composerImpl.e0(remembered)
            }
            val pinnableItem = remembered as E.B_2
            val indexState: d0_2 = pinnableItem.c
            val parentHandleState = pinnableItem.e
            val parentContainerState = pinnableItem.f
            indexState.h(index)
            val localPinnableContainer = V_2.a
            val parentContainer = composerImpl.k(localPinnableContainer) as E.B_2?
            // Update the parent link without recording reads in the current snapshot
            val snapshot = c0.q_2.c()
            val readObserver = snapshot?.f()
            val previous = c0.q_2.d(snapshot)
            try {
                // A pinned item (count above zero) must move its pin when the parent container
                // changes. It releases the old parent handle first, then pins the new parent, so
                // the old parent is never left holding a stale pin.
                if (parentContainer !== parentContainerState.value as E.B_2?) {
                    parentContainerState.value = parentContainer
                    if (pinnableItem.d.g() > 0) {
                        val parentHandle = parentHandleState.value as E.B_2?
                        parentHandle?.b()
                        parentContainer?.a()
                        parentHandleState.value = parentContainer
                    }
                }
            } finally {
                c0.q_2.f(snapshot, previous, readObserver)
            }
            val itemChanged = composerImpl.f(pinnableItem)
            var onDispose = composerImpl.K()
            // This dispose action is rebuilt only for a new item, so the item is disposed when it
            // leaves composition or is replaced.
            if (itemChanged || onDispose === empty) {
                onDispose = A0.F_2(pinnableItem, 10)
                composerImpl.e0(onDispose)
            }
            S.d_2.d(pinnableItem, onDispose as p5.c_2, composerImpl)
            // The item is provided as the local pinnable container, so nested items link to it as
            // their parent. Shifting by 6 moves content's bits from 0xc00 into the 0x30 slot, so
            // 2048 becomes 32 and 1024 becomes 16; the mask 0x70 drops the rest.
            S.d_2.a(localPinnableContainer.a(pinnableItem), content, composerImpl, ((dirty shr 6) and 0x70) or 8)
        }
        val scope: n0_2? = composerImpl.t()
        if (scope != null) {
            // Stores a restart lambda with the original changed value so this function can
            // recompose on its own with the same arguments.
            scope.d = E.u_2(key, index, pinnedItemList, content, changed)
        }
    }
<<<<<<< HEAD
=======

    /** Clean tips banner with an animation, a tip text and a switch. */
    @JvmStatic
    fun TabCleanTipsSwitch(checked: Boolean, onCheckedChange: p5.c_2, composer: S.n_2, changed: Int) {
        val composerImpl = composer as r_2
        composerImpl.W(-706595062)
        // Only checked is compared here. Its state sits in bits 0x6, and onCheckedChange keeps
        // whatever bits the caller passed.
        val dirty = changed or (if (composerImpl.g(checked)) 4 else 2)
        // 0x13 = 3+16 and 18 = 2+16: skip only when checked is unchanged and the caller already
        // marked the callback as unchanged in bit 16.
        if ((dirty and 0x13) == 18 && composerImpl.B()) {
            composerImpl.P()
        } else {
            val empty = S.m_2.a
            val unit = B_2.a
            composerImpl.U(837553460)
            var effect = composerImpl.K()
            // The effect is created only on the first composition and launched under the constant
            // unit key, so recomposition never restarts it.
            if (effect === empty) {
                effect = P4.q_2(2, null)
                composerImpl.e0(effect)
            }
            val launchedEffect = effect as p5.e_2
            composerImpl.p(false)
            S.d_2.f(composerImpl, unit, launchedEffect)
            val modifierBase = e0.o_2.a
            val bannerModifier = androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.a_2.n(modifierBase,
                    15f, 35f, 0.0f, 0.0f, 12), 0.0f, 34f, 1), 7.1f)
            val boxPolicy: N_2 = C.o_2.e(e0.b_2.a, false)
            val boxKeyHash = composerImpl.P
            val boxLocals: j0_2 = composerImpl.m()
            val boxModifier = e0.a_2.d(composerImpl, bannerModifier)
            val constructor = C0.j.b
            // Every layout node follows the same order: open the node, create it when inserting
            // (O) or reuse the existing one otherwise, then set the measure policy, locals, key
            // hash and modifier. The key hash is written only on insert or when it differs from
            // the stored one.
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            val setMeasurePolicy = C0.j.g
            S.d_2.T(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocals = C0.j.f
            S.d_2.T(composerImpl, boxLocals, setLocals)
            val setCompositeKeyHash = C0.j.j
            if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                k3.g_2.q(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
            }
            val setModifier = C0.j.d
            S.d_2.T(composerImpl, boxModifier, setModifier)
            val crop: S_2 = A0.i_2.f
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            u0.c_2.a(2131165723, null, fillMaxSize, crop, composerImpl, 1573296, 952)
            val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.n(fillMaxSize, 6f, 0.0f,
                    0.0f, 0.0f, 14), 0.0f, 4f, 0.0f, 0.0f, 13)
            val centerVertically: e0.h_2 = e0.b_2.k
            val rowPolicy: C.n0_2 = l0_2.b(C.i_2.a, centerVertically, composerImpl, 48)
            val rowKeyHash = composerImpl.P
            val rowLocals: j0_2 = composerImpl.m()
            val rowMaterialized = e0.a_2.d(composerImpl, rowModifier)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composerImpl, rowPolicy, setMeasurePolicy)
            S.d_2.T(composerImpl, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                k3.g_2.q(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
            }
            S.d_2.T(composerImpl, rowMaterialized, setModifier)
            com.facebook.internal.x_2.c(r5.a_2.H(g3.m_2("anim/tabCleanTips.json"), composerImpl, 6).value as c3.k_2,
                    androidx.compose.foundation.layout.c_2.k(modifierBase, 29f), crop, composerImpl, 1572912, 196608, 491452)
            val tipText = a.a_2.y(composerImpl, 2131689931)
            val white = v_2.c
            val fontSize = com.facebook.appevents.m_2.s(14)
            val lineHeight = com.facebook.appevents.m_2.r(16.75)
            I0_2.b(tipText, androidx.compose.foundation.a_2.c(o0_2.b(modifierBase, 1.0f)), white, fontSize, null, null, 0L, null, null, lineHeight, 0,
                    false, 1, 0, null, composerImpl, 3456, 3078, 121840)
            val switchColors: P.l0_2 = b0_2.e(white, O_2.d(4285716593L), white, O_2.d(4288522685L), O_2.d(4288522685L), composerImpl)
            val switchModifier = I1.b_2.g0(0.6f)
            composerImpl.U(-1664750869)
            var onChange = composerImpl.K()
            if (onChange === empty) {
                onChange = V2_2(onCheckedChange, 1)
                composerImpl.e0(onChange)
            }
            val onSwitchChange = onChange as p5.c_2
            composerImpl.p(false)
            // (dirty and 0xe) forwards checked's change bits in the first slot, and 0x180 marks
            // the third argument as unchanged.
            androidx.compose.material3.a_2.a(checked, onSwitchChange, switchModifier, false, switchColors, composerImpl, (dirty and 0xe) or 0x180)
            // The two closes end the row and then the box, in the reverse order they were opened.
            composerImpl.p(true)
            composerImpl.p(true)
        }
        val scope: n0_2? = composerImpl.t()
        if (scope != null) {
            scope.d = P4.d_2(checked, onCheckedChange, changed)
        }
    }

    /**
     * Card with an icon, a title, a description and an action button.
     * Variant 0 uses the gradient card with a plain button, other variants a white card with a gradient button.
     */
    @JvmStatic
    fun CleanTipsItem(variant: Int, iconRes: Int, itemName: String, itemContent: String, onClick: p5.a_2, composer: S.n_2, changed: Int) {
        val composerImpl = composer as r_2
        composerImpl.W(-693042313)
        // Five parameters occupy 0x6, 0x30, 0x180, 0xc00 and 0xe000. Here each one is compared
        // unconditionally and OR'd into the caller's bits.
        val dirty = changed or (if (composerImpl.d(variant)) 4 else 2) or (if (composerImpl.d(iconRes)) 32 else 16) or (if (composerImpl.f(itemName)) 256 else 128) or
                (if (composerImpl.f(itemContent)) 2048 else 1024) or (if (composerImpl.h(onClick)) 16384 else 8192)
        // 0x2493 = 3+16+128+1024+8192 and 9362 is the same minus 1. The body is skipped only when
        // all five parameters are marked unchanged.
        if ((dirty and 0x2493) == 9362 && composerImpl.B()) {
            composerImpl.P()
        } else {
            val empty = S.m_2.a
            val modifierBase = e0.o_2.a
            val cardSize = androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f),
                    130f)
            val smallSpacing = 4f
            val mediumSpacing = 15f
            val shadowed = V5.b_2.t0(cardSize, smallSpacing, I.e_2.a(mediumSpacing), 24)
            val background: G_2
            if (variant == 0) {
                val startColor = O_2.d(4282159350L)
                val endColor = O_2.d(4283126778L)
                background = d4.g_2.q(d5.n_2.c0(arrayOf(v_2(startColor), v_2(endColor))))
            } else {
                val startColor = O_2.d(4294967295L)
                val endColor = O_2.d(4294967295L)
                background = d4.g_2.q(d5.n_2.c0(arrayOf(v_2(startColor), v_2(endColor))))
            }
            val cornerRadius = 14f
            val cardModifier = androidx.compose.foundation.a_2.a(shadowed, background, I.e_2.a(cornerRadius))
            val boxPolicy: N_2 = C.o_2.e(e0.b_2.a, false)
            val boxKeyHash = composerImpl.P
            val boxLocals: j0_2 = composerImpl.m()
            val boxModifier = e0.a_2.d(composerImpl, cardModifier)
            val constructor = C0.j.b
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            val setMeasurePolicy = C0.j.g
            S.d_2.T(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocals = C0.j.f
            S.d_2.T(composerImpl, boxLocals, setLocals)
            val setCompositeKeyHash = C0.j.j
            if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                k3.g_2.q(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
            }
            val setModifier = C0.j.d
            S.d_2.T(composerImpl, boxModifier, setModifier)
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            val innerPadding = 10f
            val columnModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.l(fillMaxSize, innerPadding, 0.0f,
                    2), 0.0f, innerPadding, 0.0f, 0.0f, 13)
            val top: C.c_2 = C.i_2.c
            val start: e0.g_2 = e0.b_2.m
            val columnPolicy: C.v_2 = t_2.a(top, start, composerImpl, 0)
            val columnKeyHash = composerImpl.P
            val columnLocals: j0_2 = composerImpl.m()
            val columnMaterialized = e0.a_2.d(composerImpl, columnModifier)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composerImpl, columnPolicy, setMeasurePolicy)
            S.d_2.T(composerImpl, columnLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                k3.g_2.q(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
            }
            S.d_2.T(composerImpl, columnMaterialized, setModifier)
            val centerVertically: e0.h_2 = e0.b_2.k
            val rowPolicy: C.n0_2 = l0_2.b(C.i_2.a, centerVertically, composerImpl, 48)
            val rowKeyHash = composerImpl.P
            val rowLocals: j0_2 = composerImpl.m()
            val rowMaterialized = e0.a_2.d(composerImpl, modifierBase)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composerImpl, rowPolicy, setMeasurePolicy)
            S.d_2.T(composerImpl, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                k3.g_2.q(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
            }
            S.d_2.T(composerImpl, rowMaterialized, setModifier)
            // iconRes bits sit at 0x30; shifting by 3 turns 32 into 4, placing them in the first
            // slot that the image call reads.
            u0.c_2.a(iconRes, null, androidx.compose.foundation.layout.c_2.k(modifierBase, 50f), null, composerImpl, ((dirty shr 3) and 0xe) or 0x1b0, 1016)
            C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.o(modifierBase, innerPadding))
            val textColumnPolicy: C.v_2 = t_2.a(top, start, composerImpl, 0)
            val textColumnKeyHash = composerImpl.P
            val textColumnLocals: j0_2 = composerImpl.m()
            val textColumnMaterialized = e0.a_2.d(composerImpl, modifierBase)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composerImpl, textColumnPolicy, setMeasurePolicy)
            S.d_2.T(composerImpl, textColumnLocals, setLocals)
            if (composerImpl.O || composerImpl.K() != textColumnKeyHash) {
                k3.g_2.q(textColumnKeyHash, composerImpl, textColumnKeyHash, setCompositeKeyHash)
            }
            S.d_2.T(composerImpl, textColumnMaterialized, setModifier)
            val titleColor = if (variant == 0) v_2.c else O_2.d(4280497245L)
            val titleSize = com.facebook.appevents.m_2.s(16)
            val fontWeight = Q0.k_2.e
            // Shifting by 6 moves itemName's bits from 0x180 into 0x6. The text below uses a shift
            // of 9 for itemContent's bits at 0xc00.
            I0_2.b(itemName, null, titleColor, titleSize, fontWeight, null, 0L, null, null, com.facebook.appevents.m_2.r(18.75), 0, false, 0,
                    0, null, composerImpl, ((dirty shr 6) and 0xe) or 0x30c00, 6, 130002)
            C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifierBase, smallSpacing))
            I0_2.b(itemContent, null, if (variant == 0) v_2.c else O_2.d(4283983999L), com.facebook.appevents.m_2.s(12), fontWeight, null,
                    0L, null, null, com.facebook.appevents.m_2.r(14.06), 0, false, 0, 0, null, composerImpl,
                    ((dirty shr 9) and 0xe) or 0x30c00, 6, 130002)
            // These close the text column and then the icon row. The outer column and box stay
            // open until after the button.
            composerImpl.p(true)
            composerImpl.p(true)
            C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifierBase, mediumSpacing))
            if (variant == 0) {
                composerImpl.U(-1715390418)
                val buttonWidth = androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f)
                val buttonPadding = 20f
                val buttonModifier = androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.layout.a_2.l(buttonWidth,
                        buttonPadding, 0.0f, 2), 4.36f)
                val buttonText = a.a_2.y(composerImpl, 2131689580)
                val buttonColor = O_2.d(4282611192L)
                composerImpl.U(-1302247259)
                // 16384 is the "differs" value for onClick in the 0xe000 group, so the wrapped
                // handler is rebuilt only when onClick itself changed.
                val onClickChanged = (dirty and 0xe000) == 16384
                var clickHandler = composerImpl.K()
                if (onClickChanged || clickHandler === empty) {
                    clickHandler = D2_2(onClick, 7)
                    composerImpl.e0(clickHandler)
                }
                val onButtonClick = clickHandler as p5.a_2
                composerImpl.p(false)
                com.facebook.appevents.m_2.a(buttonModifier, buttonText, buttonColor, buttonPadding, onButtonClick, composerImpl, 27654)
                composerImpl.p(false)
            } else {
                composerImpl.U(-1714864224)
                val buttonBounds = androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.d(modifierBase,
                        1.0f), 35f, 0.0f, 2), 40f)
                val startColor = O_2.d(4282159350L)
                val endColor = O_2.d(4283126778L)
                val buttonBackground = androidx.compose.foundation.a_2.a(buttonBounds, d4.g_2.q(d5.n_2.c0(arrayOf(v_2(startColor), v_2(endColor)))), I.e_2.a(cornerRadius))
                composerImpl.U(-1302232939)
                val onClickChanged = (dirty and 0xe000) == 16384
                var clickHandler = composerImpl.K()
                if (onClickChanged || clickHandler === empty) {
                    // This is the same onClick wrap as the other branch, but under its own group
                    // key so each variant keeps its own remembered handler.
                    clickHandler = D2_2(onClick, 8)
                    composerImpl.e0(clickHandler)
                }
                val onButtonClick = clickHandler as p5.a_2
                composerImpl.p(false)
                val clickableButton = a.a_2.i(buttonBackground, onButtonClick)
                val center: e0.i_2 = e0.b_2.e
                val buttonPolicy: N_2 = C.o_2.e(center, false)
                val buttonKeyHash = composerImpl.P
                val buttonLocals: j0_2 = composerImpl.m()
                val buttonMaterialized = e0.a_2.d(composerImpl, clickableButton)
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.h0()
                }
                S.d_2.T(composerImpl, buttonPolicy, setMeasurePolicy)
                S.d_2.T(composerImpl, buttonLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != buttonKeyHash) {
                    k3.g_2.q(buttonKeyHash, composerImpl, buttonKeyHash, setCompositeKeyHash)
                }
                S.d_2.T(composerImpl, buttonMaterialized, setModifier)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val buttonText = a.a_2.y(composerImpl, 2131689580)
                val buttonTextSize = com.facebook.appevents.m_2.s(16)
                val white = v_2.c
                I0_2.b(buttonText, boxScope.a(modifierBase, center), white, buttonTextSize, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0,
                        131024)
                // The first close ends the button box and the second closes the replaceable group
                // opened for this branch.
                composerImpl.p(true)
                composerImpl.p(false)
            }
            // These close the outer column and then the card box.
            composerImpl.p(true)
            composerImpl.p(true)
        }
        val scope: n0_2? = composerImpl.t()
        if (scope != null) {
            scope.d = f0_2(variant, iconRes, itemName, itemContent, onClick, changed)
        }
    }

    /** Shows the notification permission dialog while its state is set and counts each showing. */
    @JvmStatic
    fun NotificationPermissionPrompt(onResult: p5.c_2?, composer: S.n_2, changed: Int, defaults: Int) {
        val composerImpl = composer as r_2
        composerImpl.W(67771615)
        val callbackDefaulted = defaults and 1
        val dirty: Int
        var callback: p5.c_2?
        if (callbackDefaulted != 0) {
            // With the callback defaulted, 6 is OR'd in. Its low bits then equal 2, so skipping
            // stays possible, but callbackBits becomes 6, never 4, so no handler is rebuilt on
            // account of the callback.
            dirty = changed or 6
            callback = onResult
        } else {
            callback = onResult
            dirty = (if (composerImpl.h(onResult)) 4 else 2) or changed
        }
        if ((dirty and 3) == 2 && composerImpl.B()) {
            composerImpl.P()
        } else {
            val empty = S.m_2.a
            if (callbackDefaulted != 0) {
                composerImpl.U(265520472)
                var defaultCallback = composerImpl.K()
                if (defaultCallback === empty) {
                    // The default callback is remembered once, so it keeps one identity across
                    // recompositions.
                    defaultCallback = C4.d_2(11)
                    composerImpl.e0(defaultCallback)
                }
                callback = defaultCallback as p5.c_2
                composerImpl.p(false)
            }
            val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
            val activity = composerImpl.k(N4.o_2.a) as BaseActivity
            val permissionState = u0.c_2.B(composerImpl)
            composerImpl.U(265528895)
            var contract = composerImpl.K()
            // The contract is remembered once so the launcher below is built from the same
            // instance every pass.
            if (contract === empty) {
                contract = h.c_2()
                composerImpl.e0(contract)
            }
            val requestContract = contract as h.c_2
            composerImpl.p(false)
            val launcher: O4.d_2 = com.facebook.appevents.i_2.E(requestContract, composerImpl)
            composerImpl.U(265532284)
            var enabledHolder = composerImpl.K()
            val policy = S.T_2.f
            if (enabledHolder === empty) {
                // The initial enabled state is read from the context only on first composition.
                // After that, only the code holding this state changes it.
                enabledHolder = S.d_2.M(m0_2.d(context), policy)
                composerImpl.e0(enabledHolder)
            }
            @Suppress("UNCHECKED_CAST")
            val notificationsEnabled = enabledHolder as Z_2<Boolean>
            var dialogHolder = k3.g_2.g(composerImpl, false, 265535748)
            if (dialogHolder === empty) {
                dialogHolder = S.d_2.M(false, policy)
                composerImpl.e0(dialogHolder)
            }
            @Suppress("UNCHECKED_CAST")
            val showDialog = dialogHolder as Z_2<Boolean>
            composerImpl.p(false)
            val enabled = notificationsEnabled.value as Boolean
            composerImpl.U(265542168)
            val permissionChanged = composerImpl.h(permissionState)
            val callbackBits = dirty and 0xe
            // The effect is rebuilt when the permission state changes or when the callback is
            // marked as differing (4).
            val effectKeysChanged = permissionChanged or (callbackBits == 4)
            var effect = composerImpl.K()
            if (effectKeysChanged || effect === empty) {
                effect = P4.t_2(permissionState, callback, notificationsEnabled, showDialog, null)
                composerImpl.e0(effect)
            }
            val onEnabledChange = effect as p5.e_2
            composerImpl.p(false)
            // The effect is keyed on the current enabled value, so it restarts each time that
            // value flips.
            S.d_2.f(composerImpl, enabled, onEnabledChange)
            if (showDialog.value as Boolean) {
                // This runs on every composition pass in which showDialog is true, so each such
                // pass logs the event and adds one to the count.
                app.analytics2.AnalyticsUtils.logEvent(app.analytics2.AnalyticsUtils.analyticsInstance, "permission_notification_show", null, 6)
                // The count starts from 0 when the key is absent, so the first showing stores 1.
                // The read and the write are separate calls, not one atomic update.
                n4.f_2.f().edit().putInt("requestNotifyCnt", n4.f_2.f().getInt("requestNotifyCnt", 0) + 1).apply()
                val title = a.a_2.y(composerImpl, 2131689664)
                composerImpl.U(265638473)
                val messageBuilder = L0.c_2()
                messageBuilder.c(a.a_2.y(composerImpl, 2131689665))
                val message: L0.f_2 = messageBuilder.h()
                composerImpl.p(false)
                val confirmText = a.a_2.y(composerImpl, 2131690014)
                composerImpl.U(265645212)
                val callbackChanged = callbackBits == 4
                var dismissHandler = composerImpl.K()
                if (callbackChanged || dismissHandler === empty) {
                    dismissHandler = K4.c_2(11, callback, showDialog)
                    composerImpl.e0(dismissHandler)
                }
                val onDismiss = dismissHandler as p5.a_2
                composerImpl.p(false)
                composerImpl.U(265655470)
                // The confirm handler captures activity, permission state, launcher, context and
                // callback, so it is rebuilt whenever any of them changes. The dismiss handler
                // above depends only on the callback.
                val confirmKeysChanged = composerImpl.h(activity) or composerImpl.h(permissionState) or composerImpl.h(launcher) or
                        composerImpl.h(context) or (callbackBits == 4)
                var confirmHandler = composerImpl.K()
                if (confirmKeysChanged || confirmHandler === empty) {
                    confirmHandler = P4.f_2(activity, permissionState, launcher, callback, context, notificationsEnabled, showDialog)
                    composerImpl.e0(confirmHandler)
                }
                val onConfirm = confirmHandler as p5.a_2
                composerImpl.p(false)
                y3.l_2.k(0, title, message, confirmText, onDismiss, onConfirm, composerImpl, 0, 1)
            }
        }
        val scope: n0_2? = composerImpl.t()
        if (scope != null) {
            // The restart lambda receives the callback actually used, which is the remembered
            // default when bit 1 of defaults was set.
            scope.d = K4.C_2(callback, changed, defaults)
        }
    }
>>>>>>> issue3
}
