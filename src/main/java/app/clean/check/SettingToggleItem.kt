/*
 * Draws a full-screen box whose background, header color and header icon follow checkedState, with
 * a SectionHeader whose click action is a ToggleAction. When checkedState is true, it passes a
 * LoadAllCallsContinuation to S.d_2.f and shows ShowCleanAnimation with a
 * LoadWithTimeoutContinuation as its callback. Otherwise it passes a LoadCallsContinuation and
 * shows ShowResultScreen. Each callback is stored through e0 and rebuilt only when its inputs
 * report a change.
 */
package app.clean.check

import androidx.compose.foundation.layout.FillElement
import com.norroro.clean.ui.base.BaseActivity
import app.ui.widget.SectionHeader
import app.util2.getBooleanState
import app.util2.ShowCleanAnimation
import app.util2.ShowResultScreen

class SettingToggleItem(
    val checkedState: S.Z_2<Boolean>,
    val title: String,
    val prefKey: String,
    val seed: Long,
    val onToggle: () -> Unit,
    val summary: String,
    val detail: String,
    val activity: BaseActivity,
    val expanded: Boolean,
    val badge: String
) : Function2<S.n_2, Int, Unit> {

    override fun invoke(composer: S.n_2, changed: Int) {
        // B() is consulted only when changed and 3 equals 2. If it returns true, P() runs and the
        // method returns before Y, so the final p(true) is not reached either.
        if ((changed and 3) == 2) {
            val skipping = composer as S.r_2
            if (skipping.B()) {
                skipping.P()
                return
            }
        }
        val base = e0.o_2.a
        val fillSize: FillElement = androidx.compose.foundation.layout.c_2.c
        // Full-screen background that follows the checked state
        val screenModifier = androidx.compose.foundation.a_2.b(
            fillSize,
            l0.O_2.d(if (getBooleanState(checkedState)) 4282611192L else 4294967295L),
            l0.O_2.a
        )
        val boxPolicy = C.o_2.e(e0.b_2.a, false)
        val impl = composer as S.r_2
        val keyHash = impl.P
        val locals = impl.m()
        val boxModifier = e0.a_2.d(composer, screenModifier)
        val nodeFactory = C0.j.b
        impl.Y()
        if (impl.O) {
            impl.l(nodeFactory)
        } else {
            impl.h0()
        }
        S.d_2.T(composer, boxPolicy, C0.j.g)
        S.d_2.T(composer, locals, C0.j.f)
        val setKeyHash = C0.j.j
        if (impl.O || impl.K() != keyHash) {
            k3.g_2.q(keyHash, impl, keyHash, setKeyHash)
        }
        S.d_2.T(composer, boxModifier, C0.j.d)
        val headerModifier = androidx.compose.foundation.layout.b_2.a.a(base, e0.b_2.b)
        val headerColor = if (checkedState.value) l0.v_2.c else l0.O_2.d(4280497245L)
        val iconRes = if (checkedState.value) 2131558409 else 2131558408
        impl.U(-901455174)
        val keyChanged = impl.f(prefKey)
        // Kotlin's or does not short-circuit, so f(prefKey), e(seed) and f(onToggle) are all
        // called on every pass, even when the first already reports a change.
        val seedChanged = keyChanged or impl.e(seed)
        val toggleChanged = seedChanged or impl.f(onToggle)
        var toggleAction = impl.K()
        val emptySlot = S.m_2.a
        if (toggleChanged || toggleAction == emptySlot) {
            // ToggleAction is rebuilt only when prefKey, seed or onToggle changed or K() returns
            // emptySlot. checkedState is passed in but not checked for a change.
            toggleAction = ToggleAction(onToggle, checkedState, prefKey, seed, 1)
            impl.e0(toggleAction)
        }
        impl.p(false)
        SectionHeader(headerModifier, title, headerColor, iconRes, null, null, toggleAction as () -> Unit, composer, 0, 48)
        if (checkedState.value) {
            // The two branches open groups with different keys, 2120520589 here and 2121219174 in
            // the else branch, each closed by that branch's last p(false).
            impl.U(2120520589)
            impl.U(-901426568)
            val summaryChanged = impl.f(prefKey) or impl.f(summary) or impl.e(seed)
            var loadEffect = impl.K()
            if (summaryChanged || loadEffect == emptySlot) {
                loadEffect = LoadAllCallsContinuation(prefKey, summary, seed, null)
                impl.e0(loadEffect)
            }
            impl.p(false)
            S.d_2.f(composer, Unit, loadEffect as suspend A5.y_2.() -> Unit)
            impl.U(-901414088)
            // Only a change in activity, as reported by h, rebuilds finishAction, although
            // checkedState is also passed to it.
            val activityChanged = impl.h(activity)
            var finishAction = impl.K()
            if (activityChanged || finishAction == emptySlot) {
                finishAction = LoadWithTimeoutContinuation(activity, checkedState, 0)
                impl.e0(finishAction)
            }
            impl.p(false)
            ShowCleanAnimation(seed, detail, finishAction as () -> Unit, composer, 0)
            impl.p(false)
        } else {
            impl.U(2121219174)
            impl.U(-901403788)
            val resultKeyChanged = impl.f(prefKey) or impl.e(seed)
            var loadEffect = impl.K()
            if (resultKeyChanged || loadEffect == emptySlot) {
                loadEffect = LoadCallsContinuation(prefKey, seed, null)
                impl.e0(loadEffect)
            }
            impl.p(false)
            S.d_2.f(composer, Unit, loadEffect as suspend A5.y_2.() -> Unit)
            // expanded and badge are read only in this branch, while summary and detail are read
            // only in the true branch.
            ShowResultScreen(prefKey, seed, expanded, badge, composer, 0)
            impl.p(false)
        }
        impl.p(true)
    }
}
