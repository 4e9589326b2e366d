/*
 * Supplies composable content bodies chosen by caseIndex, each casting the shared BaseActivity to
 * the concrete activity it needs. Case 0 draws an ApksActivity header: a summary of the APK count
 * and total size in two styled spans, then a tappable inner row whose icon follows isAscending.
 * Case 1 and the last case emit an OptionViews.OptionRow and a 20f spacer for each OptionItem of a
 * DuplicateActivity or a CleanerActivity. Case 2 shows EmptyViews.EmptyContent for a
 * MediaActivity. Every case first checks the third argument's flags and may bypass its body. Click
 * actions are taken from group.K and rebuilt only when an input changes or nothing is held yet.
 */
package app.clean.task

import app.media.ApkBean
import com.norroro.clean.ui.activity.ApksActivity
import com.norroro.clean.ui.activity.DuplicateActivity
import com.norroro.clean.ui.activity.MediaActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import com.norroro.clean.ui.base.BaseActivity
import option.OptionViews
import placeholder.EmptyViews
import util.OptionItem
import util.Utils

@Suppress("UNCHECKED_CAST")
class LoadFirstCallContinuation(val activity: BaseActivity, val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * modifierCompanion, unit and empty are shared by all cases. If activity is not the subclass
     * that caseIndex expects, the cast throws ClassCastException.
     */
    override fun invoke(obj1: Any?, obj2: Any?, obj3: Any?): Any? {
        val modifierCompanion = e0.o_2.a
        val unit = Unit
        val empty = S.m_2.a
        val host = activity
        when (this.caseIndex) {
            0 -> {
                val composer = obj2 as S.n_2
                // For example, flags of 16 or 48 give 16 after masking with 0x11, so the B() check
                // applies. Flags of 17 or 0 give 17 or 0, so the body always runs.
                val changed = (obj3 as Number).toInt()
                // skip when the group can be reused unchanged
                if ((changed and 0x11) == 16) {
                    val group = composer as S.r_2
                    if (group.B()) {
                        group.P()
                        return unit
                    }
                }
                // f (10f) is used four times: for the first C.b_2.b spacer, for I.e_2.a, as one
                // padding argument of the outer row, and as the summary text's padding.
                val f = 10f
                C.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierCompanion, f))
                val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(modifierCompanion,
                        1.0f), 35f), l0.O_2.d(4294441983L), I.e_2.a(f)), 0.0f, 0.0f, f, 0.0f, 11)
                val centerVertically = e0.b_2.k
                val apksActivity = host as ApksActivity
                // The outer row's policy comes from C.i_2.a and centerVertically. The node is then
                // created from factory when group.O is true and reused through h0 otherwise.
                val rowPolicy = C.l0_2.b(C.i_2.a, centerVertically, composer, 48)
                val group = composer as S.r_2
                val keyHash = group.P
                val localMap = group.m()
                val materialized = e0.a_2.d(composer, rowModifier)
                val factory = C0.j.b
                group.Y()
                if (group.O) {
                    group.l(factory)
                } else {
                    group.h0()
                }
                S.d_2.T(composer, rowPolicy, C0.j.g)
                S.d_2.T(composer, localMap, C0.j.f)
                val setKeyHash = C0.j.j
                // k3.g_2.q runs only for a new node, or when K no longer returns the keyHash read
                // before Y.
                if (group.O || group.K() != keyHash) {
                    k3.g_2.q(keyHash, group, keyHash, setKeyHash)
                }
                S.d_2.T(composer, materialized, C0.j.d)
                group.U(-944473467)
                val builder = L0.c_2()
                val countStyle = builder.g(L0.D_2(l0.O_2.d(4282611192L), 0L, null, null, null, null, null, 0L, null, null,
                        null, 0L, null, null, 65534))
                // Each value returned by g is handed to e in a finally block, so each of the two
                // spans is closed even if appending throws.
                try {
                    // apkList() is read twice, once for the count and once for the size sum. For
                    // example, two APKs of 1,000 and 2,500 bytes show 2 and then
                    // Utils.formatSize(3500).
                    builder.c(apksActivity.apkList().size.toString())
                } finally {
                    builder.e(countStyle)
                }
                builder.c(" " + a.a_2.y(composer, 2131690010) + "\uff08")
                val sizeStyle = builder.g(L0.D_2(l0.O_2.d(4294927717L), 0L, null, null, null, null, null, 0L, null, null,
                        null, 0L, null, null, 65534))
                try {
                    var total = 0L
                    // Each element must be an ApkBean or the cast throws. An empty list gives a
                    // total of 0.
                    for (apk in apksActivity.apkList() as Iterable<*>) {
                        total += (apk as ApkBean).size
                    }
                    builder.c(Utils.formatSize(total))
                } finally {
                    builder.e(sizeStyle)
                }
                builder.c("\uff09")
                val summary = builder.h()
                group.p(false)
                val fontSize = com.facebook.appevents.m_2.s(12)
                val textColor = l0.O_2.d(4280497245L)
                P.I0_2.c(summary, C.o0_2.b(androidx.compose.foundation.layout.a_2.l(modifierCompanion, f, 0.0f, 2), 1.0f), textColor, fontSize, null,
                        0L, W0.i_2(5), 0L, 2, false, 1, 0, null, null, null, composer, 3456, 3120, 251376)
                // The ApksAction with selector 7 is rebuilt only when apksActivity changed or K
                // returned S.m_2.a.
                group.U(-944432125)
                val activityChanged = group.h(apksActivity)
                var toggle = group.K()
                if (activityChanged || toggle == empty) {
                    toggle = ApksAction(apksActivity, 7)
                    group.e0(toggle)
                }
                val toggleAction = toggle as () -> Unit
                group.p(false)
                val toggleModifier = a.a_2.i(modifierCompanion, toggleAction)
                // The inner row repeats the outer row's node sequence with its own policy
                // (C.i_2.b, 54), its own keyHash and toggleModifier, which wraps toggleAction.
                val innerRowPolicy = C.l0_2.b(C.i_2.b, centerVertically, composer, 54)
                val innerKeyHash = group.P
                val innerLocalMap = group.m()
                val innerMaterialized = e0.a_2.d(composer, toggleModifier)
                val innerFactory = C0.j.b
                group.Y()
                if (group.O) {
                    group.l(innerFactory)
                } else {
                    group.h0()
                }
                S.d_2.T(composer, innerRowPolicy, C0.j.g)
                S.d_2.T(composer, innerLocalMap, C0.j.f)
                val innerSetKeyHash = C0.j.j
                if (group.O || group.K() != innerKeyHash) {
                    k3.g_2.q(innerKeyHash, group, innerKeyHash, innerSetKeyHash)
                }
                S.d_2.T(composer, innerMaterialized, C0.j.d)
                P.I0_2.b(a.a_2.y(composer, 2131689965), modifierCompanion, l0.O_2.d(4288522685L), com.facebook.appevents.m_2.s(12),
                        Q0.k_2.e, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null, composer, 200112, 0, 130512)
                C.b_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 5f))
                // isAscending.value must be a Boolean. It picks one of two icon resources.
                u0.c_2.a(if (apksActivity.isAscending.value as Boolean) 2131165522 else 2131165523, null,
                        androidx.compose.foundation.layout.c_2.k(modifierCompanion, 15f), null, composer, 432, 1016)
                // The first p(true) closes the inner row's node and the second closes the outer
                // row's, so the trailing 16f spacer is emitted after both.
                group.p(true)
                group.p(true)
                C.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifierCompanion, 16f))
                return unit
            }
            1 -> {
                val composer = obj2 as S.n_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val group = composer as S.r_2
                    if (group.B()) {
                        group.P()
                        return unit
                    }
                }
                // options.value must be a List. An empty list emits no rows but still returns
                // Unit.
                val duplicateActivity = host as DuplicateActivity
                (duplicateActivity.options.value as List<*>).forEachIndexed { index, element ->
                    val option = element as OptionItem
                    val iconRes = option.iconRes
                    val group = composer as S.r_2
                    group.U(641780570)
                    // index is part of the check because DuplicateOptionAction captures it. The
                    // non-short-circuit or still calls d and both h checks even after an earlier
                    // one is true.
                    val anyChanged = group.d(index) or group.h(option) or group.h(duplicateActivity)
                    var onClick = group.K()
                    if (anyChanged || onClick == empty) {
                        onClick = DuplicateOptionAction(duplicateActivity, option, index)
                        group.e0(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    group.p(false)
                    val subtitle = option.subtitle
                    OptionViews.OptionRow(index, iconRes, option.title, subtitle, clickAction, group, 0)
                    // A 20f spacer follows every row, including the last.
                    C.b_2.b(group, androidx.compose.foundation.layout.c_2.f(modifierCompanion, 20f))
                }
                return unit
            }
            2 -> {
                val composer = obj2 as S.n_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val group = composer as S.r_2
                    if (group.B()) {
                        group.P()
                        return unit
                    }
                }
                val padded = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c, 0.0f,
                        100f, 0.0f, 0.0f, 13)
                val center = e0.b_2.e
                // The empty content fills its parent, is padded by 100f, and is aligned with
                // e0.b_2.e.
                val aligned = androidx.compose.foundation.layout.b_2.a.a(padded, center)
                val group = composer as S.r_2
                group.U(1129740545)
                val mediaActivity = host as MediaActivity
                val activityChanged = group.h(mediaActivity)
                var onClick = group.K()
                if (activityChanged || onClick == empty) {
                    // The MediaAction with selector 7 is rebuilt only when mediaActivity changed
                    // or no action is held.
                    onClick = MediaAction(mediaActivity, 7)
                    group.e0(onClick)
                }
                val clickAction = onClick as () -> Unit
                group.p(false)
                EmptyViews.EmptyContent(aligned, null, clickAction, group, 0)
                return unit
            }
            else -> {
                val composer = obj2 as S.n_2
                val changed = (obj3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val group = composer as S.r_2
                    if (group.B()) {
                        group.P()
                        return unit
                    }
                }
                // Works like case 1, except that options only needs to be Iterable. The action is
                // a MenuActionHandler with selector 5 that captures the activity and the option.
                val cleanerActivity = host as CleanerActivity
                (cleanerActivity.options.value as Iterable<*>).forEachIndexed { index, element ->
                    val option = element as OptionItem
                    val iconRes = option.iconRes
                    val group = composer as S.r_2
                    group.U(-80086522)
                    // index is left out of this check because the action built below does not
                    // capture it.
                    val anyChanged = group.h(cleanerActivity) or group.h(option)
                    var onClick = group.K()
                    if (anyChanged || onClick == empty) {
                        onClick = MenuActionHandler(5, cleanerActivity, option)
                        group.e0(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    group.p(false)
                    val subtitle = option.subtitle
                    OptionViews.OptionRow(index, iconRes, option.title, subtitle, clickAction, group, 0)
                    C.b_2.b(group, androidx.compose.foundation.layout.c_2.f(modifierCompanion, 20f))
                }
                return unit
            }
        }
    }
}
