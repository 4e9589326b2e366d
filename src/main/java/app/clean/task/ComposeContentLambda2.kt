/*
 * Supplies composable content bodies chosen by caseIndex. Cases 0 and 1 emit one ButtonRow.ItemRow
 * for each MediaBean in capturedItem, with a click action built for a DuplicateActivity or
 * MediaActivity host. Case 2 draws capturedItem as text whose color depends on whether it equals
 * the String held by capturedHost. Any other case shows the Uri in capturedHost over a dimmed
 * clickable background, with a close icon, and both the background and the icon invoke the
 * capturedItem callback. For every action, the value from group.K is reused unless an input
 * changed or it equals S.m_2.a; in that case a new action is created and passed to group.e0. The
 * types of capturedItem and capturedHost differ from case to case, so the casts must match
 * caseIndex.
 */
package app.clean.task

import android.net.Uri
import app.media.MediaBean
import com.norroro.clean.ui.activity.DuplicateActivity
import com.norroro.clean.ui.activity.MediaActivity
import widget.ButtonRow

@Suppress("UNCHECKED_CAST")
class ComposeContentLambda2(val caseIndex: Int, val capturedItem: Any?, val capturedHost: Any?) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj1: Any?, obj2: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                // The second argument is read as an int flag set. For example, 6 gives 6 and 3 =
                // 2, so the body is bypassed through P() when B() is also true; 1 or 3 always runs
                // the body.
                val composer = obj1 as S.n_2
                // skip when the group can be reused unchanged
                if (((obj2 as Number).toInt() and 3) == 2 && (composer as S.r_2).B()) {
                    (composer as S.r_2).P()
                } else {
                    // Items are handled in list order, and an empty list emits no rows. On each
                    // pass, U is called with a fixed key and p(false) is called once the action is
                    // settled, so the two stay paired per item.
                    for (item in capturedItem as List<MediaBean>) {
                        val group = composer as S.r_2
                        group.U(1216311436)
                        val itemChanged = group.h(item)
                        val host = capturedHost as DuplicateActivity
                        // The non-short-circuit or means h is still called for the host even when
                        // the item has already reported a change.
                        val changed = itemChanged or group.h(host)
                        var action = group.K()
                        // A new MenuActionHandler with selector 3 is built only if the item or
                        // host changed or K returned S.m_2.a. Otherwise the action already
                        // returned by K is passed to ItemRow.
                        if (changed || action == S.m_2.a) {
                            action = MenuActionHandler(3, item, host)
                            group.e0(action)
                        }
                        group.p(false)
                        ButtonRow.ItemRow(item, action as () -> Unit, group, 0)
                    }
                }
            }
            1 -> {
                val composer = obj1 as S.n_2
                if (((obj2 as Number).toInt() and 3) == 2 && (composer as S.r_2).B()) {
                    (composer as S.r_2).P()
                } else {
                    for (item in capturedItem as List<MediaBean>) {
                        val group = composer as S.r_2
                        group.U(-1805342887)
                        val itemChanged = group.h(item)
                        val host = capturedHost as MediaActivity
                        val changed = itemChanged or group.h(host)
                        var action = group.K()
                        if (changed || action == S.m_2.a) {
                            // Follows the same flow as case 0, but the action is a MediaItemAction
                            // bound to the item and the MediaActivity host, with 0 as its last
                            // argument.
                            action = MediaItemAction(item, host, 0)
                            group.e0(action)
                        }
                        group.p(false)
                        ButtonRow.ItemRow(item, action as () -> Unit, group, 0)
                    }
                }
            }
            2 -> {
                val composer = obj1 as S.n_2
                if (((obj2 as Number).toInt() and 3) == 2 && (composer as S.r_2).B()) {
                    (composer as S.r_2).P()
                } else {
                    val fontSize = com.facebook.appevents.m_2.s(14)
                    val fontWeight = Q0.k_2.d
                    // capturedHost must hold a String in value. A match with capturedItem selects
                    // 4294967295L and any other value selects 4288522685L, and either one is
                    // passed through l0.O_2.d.
                    val color = l0.O_2.d(if ((capturedHost as S.Z_2).value as String == capturedItem as String) 4294967295L else 4288522685L)
                    val modifier = androidx.compose.foundation.layout.c_2.d(e0.o_2.a, 1.0f)
                    val textAlign = W0.i_2(3)
                    P.I0_2.b(capturedItem as String, modifier, color, fontSize, fontWeight, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, composer, 199728, 0, 130512)
                }
            }
            else -> {
                val composer = obj1 as S.n_2
                if (((obj2 as Number).toInt() and 3) == 2 && (composer as S.r_2).B()) {
                    (composer as S.r_2).P()
                } else {
                    val modifierCompanion = e0.o_2.a
                    val fill = androidx.compose.foundation.layout.c_2.c
                    val background = androidx.compose.foundation.a_2.b(fill, l0.v_2.b(l0.v_2.b, 0.8f), l0.O_2.a)
                    val group = composer as S.r_2
                    group.U(991849144)
                    // Here capturedItem is the close callback and capturedHost is the image Uri.
                    // The background and the icon each wrap onClose in their own CallbackAction,
                    // with selectors 27 and 28.
                    val onClose = capturedItem as () -> Unit
                    val closeChanged = group.f(onClose)
                    var closeAction = group.K()
                    val empty = S.m_2.a
                    // The background's action is rebuilt only when f reports that onClose changed
                    // or when no action is held yet.
                    if (closeChanged || closeAction == empty) {
                        closeAction = CallbackAction(onClose, 27)
                        group.e0(closeAction)
                    }
                    val backgroundClick = closeAction as () -> Unit
                    group.p(false)
                    val clickable = androidx.compose.foundation.a_2.f(background, false, null, backgroundClick, 7)
                    val boxPolicy = C.o_2.e(e0.b_2.a, false)
                    // keyHash is read before the node starts and compared later with K, so
                    // k3.g_2.q runs only for a new node or when the stored value differs.
                    val keyHash = group.P
                    val localMap = group.m()
                    val materialized = e0.a_2.d(group, clickable)
                    val factory = C0.j.b
                    group.Y()
                    // group.O chooses between creating the node from factory with l and reusing it
                    // with h0. The T calls that follow pass the box policy, the local map and the
                    // materialized modifier with the C0.j entries g, f and d.
                    if (group.O) {
                        group.l(factory)
                    } else {
                        group.h0()
                    }
                    S.d_2.T(group, boxPolicy, C0.j.g)
                    S.d_2.T(group, localMap, C0.j.f)
                    val setKeyHash = C0.j.j
                    if (group.O || group.K() != keyHash) {
                        k3.g_2.q(keyHash, group, keyHash, setKeyHash)
                    }
                    S.d_2.T(group, materialized, C0.j.d)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val imageScale = A0.i_2.c
                    val imageModifier = boxScope.a(fill, e0.b_2.e)
                    u0.c_2.a(capturedHost as Uri, null, imageModifier, imageScale, group, 1572912, 952)
                    val closeScale = A0.i_2.a
                    // The close icon is aligned with e0.b_2.c, padded with 45f and 7f, and sized
                    // 42f. It is drawn from a fixed resource rather than from the Uri.
                    val closeModifier = androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.a_2.n(boxScope.a(modifierCompanion,
                            e0.b_2.c), 0.0f, 45f, 7f, 0.0f, 9), 42f)
                    // A second U and p(false) pair with its own key surrounds the icon's action,
                    // keeping it apart from the background's action even though both wrap the same
                    // onClose.
                    group.U(-1323363881)
                    val iconChanged = group.f(onClose)
                    var iconAction = group.K()
                    if (iconChanged || iconAction == empty) {
                        iconAction = CallbackAction(onClose, 28)
                        group.e0(iconAction)
                    }
                    val iconClick = iconAction as () -> Unit
                    group.p(false)
                    val closeClickable = androidx.compose.foundation.a_2.f(closeModifier, false, null, iconClick, 7)
                    u0.c_2.a(2131558421, null, closeClickable, closeScale, group, 1572912, 952)
                    // p(true) pairs with the single Y call made before the box node. Every other p
                    // call in this case passes false and pairs with a U.
                    group.p(true)
                }
            }
        }
        // Unit is returned for every case, including when the body was bypassed.
        return Unit
    }
}
