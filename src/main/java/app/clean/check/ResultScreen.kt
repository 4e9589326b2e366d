/*
 * Emits a result card by driving the composer directly. Every layout node repeats one sequence:
 * read P and m(), build the modifier with e0.a_2.d, call Y(), then call l(nodeFactory) when O is
 * true or h0() otherwise, and finally set the measure policy, locals, key hash and modifier in
 * that order. The nodes nest as outer box, card and icon box, then a column that holds the
 * animation, title, subtitle, selector row and button. The int state chooses the image and the
 * button gradient, and it feeds every handler built below.
 */
package app.clean.check

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.MutableIntState
import app.clean.task.ClickAction
import app.clean.task.MenuActionHandler
import app.ui.compose.ActionButtons
import app.ui.compose.ScreenUtils
import app.util.AppUtils

/**
 * state is read through intValue for the image and gradient choices and is also passed to the
 * retry, selector and button handlers. primaryImage and secondaryImage are read through getValue()
 * on every run.
 */
class ResultScreen(
    val state: MutableIntState,
    val onRetry: () -> Unit,
    val context: Context,
    val onClick: (Any?) -> Unit,
    val primaryImage: g3.l_2,
    val secondaryImage: g3.l_2
) : (S.n_2, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: S.n_2, flags: Int) {
        // (flags and 3) == 2 holds only when the low two bits are exactly 1 and 0. Only in that
        // case, and only when B() returns true, is P() called and the function returns without
        // emitting anything. Any other flag value, such as 0 or 3, always runs the body.
        if ((flags and 3) == 2) {
            val skippable = composer as S.r_2
            if (skippable.B()) {
                skippable.P()
                return
            }
        }
        val composerImpl = composer as S.r_2

        // One-shot effect keyed on Unit
        composerImpl.U(1385808612)
        var effect = composerImpl.K()
        val empty = S.m_2.a
        if (effect === empty) {
            effect = ResultScreenEffect(2, null)
            composerImpl.e0(effect)
        }
        composerImpl.p(false)
        S.d_2.f(composerImpl, Unit, effect as Function2<Any?, Any?, Any?>)

        // Outer box
        val modifier = e0.o_2.a
        val outerModifier = c_2.d(modifier, 1.0f)
        val topStart = e0.b_2.a
        val outerPolicy = C.o_2.e(topStart, false)
        val outerKey = composerImpl.P
        val outerLocals = composerImpl.m()
        val outerMaterialized = e0.a_2.d(composerImpl, outerModifier)
        val nodeFactory = C0.j.b
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        val setMeasurePolicy = C0.j.g
        S.d_2.T(composerImpl, outerPolicy, setMeasurePolicy)
        val setLocals = C0.j.f
        S.d_2.T(composerImpl, outerLocals, setLocals)
        val setKeyHash = C0.j.j
        // The key-hash setter runs when O is true or when K() returns something other than the key
        // read at the start of this node. The same test repeats for every node below.
        if (composerImpl.O || composerImpl.K() != outerKey) {
            k3.g_2.q(outerKey, composerImpl, outerKey, setKeyHash)
        }
        val setModifier = C0.j.d
        S.d_2.T(composerImpl, outerMaterialized, setModifier)

        // Rounded card
        val cardSize = c_2.f(c_2.d(modifier, 1.0f), 370f)
        // cardColor is used again at the end as the label colour of the action button.
        val cardColor = l0.v_2.c
        val cardModifier = androidx.compose.foundation.a_2.b(cardSize, cardColor, I.e_2.a(26f))
        val cardPolicy = C.o_2.e(topStart, false)
        val cardKey = composerImpl.P
        val cardLocals = composerImpl.m()
        val cardMaterialized = e0.a_2.d(composerImpl, cardModifier)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        S.d_2.T(composerImpl, cardPolicy, setMeasurePolicy)
        S.d_2.T(composerImpl, cardLocals, setLocals)
        if (composerImpl.O || composerImpl.K() != cardKey) {
            k3.g_2.q(cardKey, composerImpl, cardKey, setKeyHash)
        }
        S.d_2.T(composerImpl, cardMaterialized, setModifier)

        // Box holding the close icon
        val iconBoxModifier = c_2.d(modifier, 1.0f)
        val iconBoxPolicy = C.o_2.e(topStart, false)
        val iconBoxKey = composerImpl.P
        val iconBoxLocals = composerImpl.m()
        val iconBoxMaterialized = e0.a_2.d(composerImpl, iconBoxModifier)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        S.d_2.T(composerImpl, iconBoxPolicy, setMeasurePolicy)
        S.d_2.T(composerImpl, iconBoxLocals, setLocals)
        if (composerImpl.O || composerImpl.K() != iconBoxKey) {
            k3.g_2.q(iconBoxKey, composerImpl, iconBoxKey, setKeyHash)
        }
        S.d_2.T(composerImpl, iconBoxMaterialized, setModifier)
        val boxScope = b_2.a
        val iconRes: Int = 2131165455
        val iconModifier = boxScope.a(c_2.k(a_2.j(modifier, 19f), 14f), e0.b_2.c)
        composerImpl.U(647510041)
        // Kotlin's or evaluates both operands, so f(state) and f(onRetry) are both called on every
        // run. With || the second call would be skipped whenever the first returned true. The
        // retry handler is rebuilt when either call returns true or when nothing is cached yet.
        val stateChanged = composerImpl.f(state)
        val retryChanged = stateChanged or composerImpl.f(onRetry)
        var retryAction = composerImpl.K()
        if (retryChanged || retryAction === empty) {
            retryAction = MenuActionHandler(10, onRetry, state)
            composerImpl.e0(retryAction)
        }
        composerImpl.p(false)
        ScreenUtils.image(iconRes, null, AppUtils.clickable(iconModifier, retryAction as () -> Unit), null, composerImpl, 48, 1016)
        // Matches the Y() of the icon box, so the column below is a sibling of the icon box inside
        // the card.
        composerImpl.p(true)

        // Content column
        val fillMaxSize: FillElement = c_2.c
        val columnPolicy = C.t_2.a(C.i_2.c, e0.b_2.m, composerImpl, 0)
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = e0.a_2.d(composerImpl, fillMaxSize)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        S.d_2.T(composerImpl, columnPolicy, setMeasurePolicy)
        S.d_2.T(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.K() != columnKey) {
            k3.g_2.q(columnKey, composerImpl, columnKey, setKeyHash)
        }
        S.d_2.T(composerImpl, columnMaterialized, setModifier)
        // Values up to 3, other than -1, pick secondaryImage: 0 or 3 give the secondary image,
        // while -1 or 4 give the primary one. The nullable cast passes a null from getValue()
        // through unchanged.
        val composition = if (state.intValue <= 3 && state.intValue != -1) {
            secondaryImage.getValue() as c3.k_2?
        } else {
            primaryImage.getValue() as c3.k_2?
        }
        val animationModifier = c_2.r(modifier, null, 3)
        val centerHorizontally = e0.b_2.n
        com.facebook.internal.x_2.c(composition, animationModifier.i(HorizontalAlignElement(centerHorizontally)), null, composerImpl, 1572864, 0, 524220)

        val title = AppUtils.stringResource(composerImpl, 2131689666)
        val titleSize = com.facebook.appevents.m_2.s(20)
        val titleColor = l0.O_2.d(4280497245L)
        val titleLineHeight = com.facebook.appevents.m_2.r(23.44)
        val titleWeight = Q0.k_2.h
        P.I0_2.b(title, HorizontalAlignElement(centerHorizontally), titleColor, titleSize, titleWeight, null, 0L, null, W0.i_2(3), titleLineHeight, 0, false, 0, 0, null,
            composerImpl, 200064, 6, 129488)

        val spacing = 20f
        val subtitle = k3.g_2.i(modifier, spacing, composerImpl, 2131689695, composerImpl)
        val subtitleSize = com.facebook.appevents.m_2.s(16)
        val subtitleColor = l0.O_2.d(4288522685L)
        val subtitleLineHeight = com.facebook.appevents.m_2.r(18.75)
        val subtitleWeight = Q0.k_2.f
        P.I0_2.b(subtitle, a_2.l(modifier, 25f, 0.0f, 2).i(HorizontalAlignElement(centerHorizontally)), subtitleColor, subtitleSize,
            subtitleWeight, null, 0L, null, W0.i_2(3), subtitleLineHeight, 0, false, 2, 0, null, composerImpl, 200064, 3078, 121296)
        // The same spacing value of 20 follows the subtitle, the row and the button.
        C.b_2.b(composerImpl, c_2.f(modifier, spacing))

        // Row with the selector
        val spaceBetween = C.i_2.h
        val centerVertically = e0.b_2.k
        val rowWidth = c_2.d(modifier, 1.0f)
        val horizontalPadding = 15f
        val rowModifier = a_2.n(rowWidth, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10)
        val rowPolicy = C.l0_2.b(spaceBetween, centerVertically, composerImpl, 54)
        val rowKey = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterialized = e0.a_2.d(composerImpl, rowModifier)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        S.d_2.T(composerImpl, rowPolicy, setMeasurePolicy)
        S.d_2.T(composerImpl, rowLocals, setLocals)
        if (composerImpl.O || composerImpl.K() != rowKey) {
            k3.g_2.q(rowKey, composerImpl, rowKey, setKeyHash)
        }
        S.d_2.T(composerImpl, rowMaterialized, setModifier)
        composerImpl.U(1085097257)
        // The selector callback is a StateValueUpdater over state. It is rebuilt only when
        // f(state) returns true or when nothing is cached.
        val selectionChanged = composerImpl.f(state)
        var onSelect = composerImpl.K()
        if (selectionChanged || onSelect === empty) {
            onSelect = StateValueUpdater(state, 0)
            composerImpl.e0(onSelect)
        }
        composerImpl.p(false)
        androidx.work.A_2.d(onSelect as (Any?) -> Unit, composerImpl, 6)
        // Ends the row, so the spacer and button below sit in the column again.
        composerImpl.p(true)
        C.b_2.b(composerImpl, c_2.f(modifier, spacing))

        // Gradient action button
        val buttonModifier = c_2.f(a_2.n(a_2.l(c_2.d(modifier, 1.0f), spacing, 0.0f, 2), 0.0f, 0.0f, 0.0f, 10f, 7), 48f)
        composerImpl.U(647607829)
        val buttonStateChanged = composerImpl.f(state)
        // context is checked with h() rather than f(). Because of or, all three checks always run,
        // and any one of them returning true rebuilds ClickAction.
        val contextChanged = buttonStateChanged or composerImpl.h(context)
        val buttonChanged = contextChanged or composerImpl.f(onClick)
        var buttonAction = composerImpl.K()
        if (buttonChanged || buttonAction === empty) {
            buttonAction = ClickAction(context, state, onClick, 4)
            composerImpl.e0(buttonAction)
        }
        composerImpl.p(false)
        val clickableButton = AppUtils.clickable(buttonModifier, buttonAction as () -> Unit)
        // Grey gradient while there is no result yet, blue otherwise
        val gradientColors = if (state.intValue < 0) {
            val colors = arrayOf(l0.v_2(l0.O_2.d(4290038012L)), l0.v_2(l0.O_2.d(4290038012L)))
            d5.n_2.c0(colors)
        } else {
            val colors = arrayOf(l0.v_2(l0.O_2.d(4282159350L)), l0.v_2(l0.O_2.d(4283126778L)))
            d5.n_2.c0(colors)
        }
        ActionButtons.label(androidx.compose.foundation.a_2.a(clickableButton, d4.g_2.q(gradientColors), I.e_2.a(16f)),
            AppUtils.stringResource(composerImpl, 2131689985), cardColor, composerImpl, 384)
        C.b_2.b(composerImpl, c_2.f(modifier, spacing))
        // These three p(true) calls end the column, the card and the outer box, in that order,
        // matching the Y() calls that opened them. Adding a node means adding a matching close
        // here.
        composerImpl.p(true)
        composerImpl.p(true)
        composerImpl.p(true)
    }
}
