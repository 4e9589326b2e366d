/*
 * Builds a card each time it is invoked with a composer. An outer box holds a column with an icon,
 * a title and a subtitle, followed by a row of up to two tappable boxes for the description and
 * the footer. Every node is opened the same way: Y, then l or h0 depending on O, then T calls with
 * a policy, locals and modifier, plus a key check. Each node is closed later by p(true), so nodes
 * nest as box, column, row, then the optional boxes. Click lambdas are kept across calls through K
 * and e0, and an empty description or footer string leaves out that box.
 */
package app.clean.check

import androidx.compose.foundation.layout.c_2
import app.ui.compose.ComposeNotifyScreen
import app.ui.modifier.withClick
import com.facebook.appevents.m_2

// onClick is taken by the constructor but not used.
class CardComposable(
    onClick: () -> Unit,
    val iconRes: Int,
    val title: String,
    val subtitle: L0.f_2,
    val description: String,
    val onDescriptionClick: () -> Unit,
    val footer: String,
    val onFooterClick: () -> Unit
) : Function2<S.n_2, Int, Unit> {

    override fun invoke(composer: S.n_2, changed: Int) {
        // The body is skipped, with only P() called, just when changed and 3 equals 2 and B()
        // returns true. For example, changed = 6 gives 2, so B() decides; changed = 1 always runs
        // the full body.
        if ((changed and 3) == 2 && (composer as S.r_2).B()) {
            (composer as S.r_2).P()
        } else {
            // Main box
            val base = e0.o_2.a
            // base goes through d with 1.0f and then b with 0.38f; columnSize below uses the same
            // two calls with 1.0f in place of 0.38f.
            val cardSize = c_2.b(c_2.d(base, 1.0f), 0.38f)
            val cardColor = l0.v_2.c
            // edgeSize is used twice: as the argument to I.e_2.a for the outer box and as the
            // second argument to a_2.l for the subtitle modifier, so changing it moves both.
            val edgeSize = 25f
            val cardModifier = androidx.compose.foundation.a_2.b(cardSize, cardColor, I.e_2.a(edgeSize))
            val boxAlignment = e0.b_2.a
            val boxPolicy = C.o_2.e(boxAlignment, false)
            val impl = composer as S.r_2
            // boxKeyHash is read from P before the node is opened. The check after the T calls
            // compares it with K() and calls k3.g_2.q only when O is true or the values differ.
            val boxKeyHash = impl.P
            val boxLocals = impl.m()
            val boxModifier = e0.a_2.d(composer, cardModifier)
            val nodeFactory = C0.j.b
            // This Y opens the outer node, which stays open until the last of the three p(true)
            // calls at the end. Every node below repeats the same Y, l-or-h0, T, T, key check, T
            // sequence with its own policy and modifier.
            impl.Y()
            // O chooses between l with nodeFactory and h0, and the same flag also forces the
            // k3.g_2.q call a few lines down.
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            val setMeasurePolicy = C0.j.g
            S.d_2.T(composer, boxPolicy, setMeasurePolicy)
            val setLocals = C0.j.f
            S.d_2.T(composer, boxLocals, setLocals)
            val setKeyHash = C0.j.j
            if (impl.O || impl.K() != boxKeyHash) {
                k3.g_2.q(boxKeyHash, impl, boxKeyHash, setKeyHash)
            }
            val setModifier = C0.j.d
            S.d_2.T(composer, boxModifier, setModifier)
            // Group 356927904 is closed by the p(false) three lines later, with only value reads
            // in between. Every U in this method is paired with a later p(false), and every Y with
            // a later p(true), in nested order.
            impl.U(356927904)
            // emptySlot is compared with the result of K() to decide whether a click lambda has to
            // be created and stored.
            val emptySlot = S.m_2.a
            val boxScope = androidx.compose.foundation.layout.b_2.a
            impl.p(false)

            // Inner column
            val columnSize = c_2.b(c_2.d(base, 1.0f), 1.0f)
            val columnAlignment = e0.b_2.n
            val columnPolicy = C.t_2.a(C.i_2.c, columnAlignment, composer, 48)
            val columnKeyHash = impl.P
            val columnLocals = impl.m()
            val columnModifier = e0.a_2.d(composer, columnSize)
            impl.Y()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            S.d_2.T(composer, columnPolicy, setMeasurePolicy)
            S.d_2.T(composer, columnLocals, setLocals)
            if (impl.O || impl.K() != columnKeyHash) {
                k3.g_2.q(columnKeyHash, impl, columnKeyHash, setKeyHash)
            }
            S.d_2.T(composer, columnModifier, setModifier)
            // C.b_2.b entries with 20f, 20f, 20f and 38f come before the icon, the title, the
            // subtitle and the button row, in that order.
            C.b_2.b(composer, C.w_2.b(base, 20.0f))
            ComposeNotifyScreen(iconRes, null, c_2.l(base, 75f, 82f), null, composer, 432, 1016)
            C.b_2.b(composer, C.w_2.b(base, 20.0f))
            val titleSize = m_2.s(20)
            val titleColor = l0.O_2.d(4280497245L)
            val titleWeight = Q0.k_2.h
            val titleModifier = c_2.d(base, 1.0f)
            val titleAlign = W0.i_2(3)
            P.I0_2.b(title, titleModifier, titleColor, titleSize, titleWeight, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null, composer, 200112, 0, 130512)
            C.b_2.b(composer, C.w_2.b(base, 20.0f))
            val subtitleSize = m_2.s(16)
            val subtitleColor = l0.O_2.d(4288522685L)
            val subtitleWeight = Q0.k_2.e
            val subtitleLineHeight = m_2.r(18.75)
            val subtitleModifier = androidx.compose.foundation.layout.a_2.l(c_2.d(base, 1.0f), edgeSize, 0.0f, 2)
            val subtitleAlign = W0.i_2(3)
            P.I0_2.c(subtitle, subtitleModifier, subtitleColor, subtitleSize, subtitleWeight, 0L, subtitleAlign, subtitleLineHeight, 0, false, 0, 0, null, null, null, composer, 200112, 6, 260560)
            C.b_2.b(composer, C.w_2.b(base, 38.0f))

            // Button row; narrower side padding when there is no description
            val hasDescription = description.isNotEmpty()
            // With a non-empty description, both side values passed to a_2.n are 20f; with an
            // empty one, both are 60f. The fourth value, 20f, is the same either way, and c_2.f
            // then gets 48f.
            val rowSize = c_2.f(
                c_2.d(
                    androidx.compose.foundation.layout.a_2.n(
                        base,
                        if (hasDescription) 20f else 60f,
                        0.0f,
                        if (hasDescription) 20f else 60f,
                        20f,
                        2
                    ), 1.0f
                ), 48f
            )
            val rowPolicy = C.l0_2.b(C.i_2.g, e0.b_2.k, composer, 54)
            val rowKeyHash = impl.P
            val rowLocals = impl.m()
            val rowModifier = e0.a_2.d(composer, rowSize)
            impl.Y()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            S.d_2.T(composer, rowPolicy, setMeasurePolicy)
            S.d_2.T(composer, rowLocals, setLocals)
            if (impl.O || impl.K() != rowKeyHash) {
                k3.g_2.q(rowKeyHash, impl, rowKeyHash, setKeyHash)
            }
            S.d_2.T(composer, rowModifier, setModifier)
            val rowScope = C.o0_2.a
            // Group -1833750187 wraps the optional description box and is closed by the p(false)
            // after it, so the group itself is emitted even when description is empty.
            impl.U(-1833750187)
            val textAlignment = e0.b_2.e

            // Description card: tappable
            if (hasDescription) {
                val descriptionSize = C.o0_2.b(c_2.b(base, 1.0f), 1.0f)
                impl.U(-1833743065)
                val descriptionClick = onDescriptionClick
                // f reports whether onDescriptionClick differs from the previous call. When it
                // does not and K() holds a stored lambda, that lambda is reused, so withClick gets
                // the same instance again; the first call finds emptySlot and stores a new one
                // through e0.
                val descriptionClickChanged = impl.f(descriptionClick)
                var descriptionAction = impl.K()
                if (descriptionClickChanged || descriptionAction == emptySlot) {
                    descriptionAction = { descriptionClick() }
                    impl.e0(descriptionAction)
                }
                impl.p(false)
                // The click modifier is built first, then passed to a_2.b with a color and
                // I.e_2.a(16f), and the whole chain goes through rowScope.a before becoming the
                // box modifier.
                val descriptionModifier = rowScope.a(
                    androidx.compose.foundation.a_2.b(
                        withClick(descriptionSize, descriptionAction as () -> Unit),
                        l0.O_2.d(4292930553L),
                        I.e_2.a(16f)
                    )
                )
                val descriptionPolicy = C.o_2.e(boxAlignment, false)
                val descriptionKeyHash = impl.P
                val descriptionLocals = impl.m()
                val descriptionBoxModifier = e0.a_2.d(composer, descriptionModifier)
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                S.d_2.T(composer, descriptionPolicy, setMeasurePolicy)
                S.d_2.T(composer, descriptionLocals, setLocals)
                if (impl.O || impl.K() != descriptionKeyHash) {
                    k3.g_2.q(descriptionKeyHash, impl, descriptionKeyHash, setKeyHash)
                }
                S.d_2.T(composer, descriptionBoxModifier, setModifier)
                val descriptionTextSize = m_2.s(16)
                val descriptionColor = l0.O_2.d(4282611192L)
                val descriptionWeight = Q0.k_2.f
                // The text is placed with boxScope.a and textAlignment, and the footer text reuses
                // the same alignment value.
                P.I0_2.b(description, boxScope.a(c_2.d(base, 1.0f), textAlignment), descriptionColor, descriptionTextSize, descriptionWeight, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null, composer, 200064, 0, 130512)
                // p(true) closes the description node opened by Y above, before the enclosing
                // group's p(false).
                impl.p(true)
            }
            impl.p(false)
            // This c_2.o(base, 15f) entry sits between the two optional boxes and is emitted even
            // when both description and footer are empty.
            C.b_2.b(composer, c_2.o(base, 15f))
            impl.U(-1833714630)

            // Footer - also tappable
            val hasFooter = footer.isNotEmpty()
            if (hasFooter) {
                val footerSize = c_2.b(C.o0_2.b(base, 1.0f), 1.0f)
                impl.U(-1833707763)
                val footerClick = onFooterClick
                val footerClickChanged = impl.f(footerClick)
                var footerAction = impl.K()
                if (footerClickChanged || footerAction == emptySlot) {
                    footerAction = { footerClick() }
                    impl.e0(footerAction)
                }
                impl.p(false)
                // Unlike the description box, the footer background goes through a_2.a. Its value
                // is built from a two-entry array of gradientStart and gradientEnd, each wrapped
                // in l0.v_2 and passed through d5.n_2.c0 and d4.g_2.q.
                val clickableFooter = withClick(footerSize, footerAction as () -> Unit)
                val gradientStart = l0.O_2.d(4282159350L)
                val gradientEnd = l0.O_2.d(4283126778L)
                val gradientColors = arrayOf(l0.v_2(gradientStart), l0.v_2(gradientEnd))
                val footerModifier = rowScope.a(
                    androidx.compose.foundation.a_2.a(
                        clickableFooter,
                        d4.g_2.q(d5.n_2.c0(gradientColors)),
                        I.e_2.a(16f)
                    )
                )
                val footerPolicy = C.o_2.e(boxAlignment, false)
                val footerKeyHash = impl.P
                val footerLocals = impl.m()
                val footerBoxModifier = e0.a_2.d(composer, footerModifier)
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                S.d_2.T(composer, footerPolicy, setMeasurePolicy)
                S.d_2.T(composer, footerLocals, setLocals)
                if (impl.O || impl.K() != footerKeyHash) {
                    k3.g_2.q(footerKeyHash, impl, footerKeyHash, setKeyHash)
                }
                S.d_2.T(composer, footerBoxModifier, setModifier)
                val footerTextSize = m_2.s(16)
                val footerWeight = Q0.k_2.f
                // The footer text color is cardColor, the same value given to the outer box.
                P.I0_2.b(footer, boxScope.a(c_2.d(base, 1.0f), textAlignment), cardColor, footerTextSize, footerWeight, null, 0L, null, W0.i_2(3), 0L, 0, false, 0, 0, null, composer, 200064, 0, 130512)
                impl.p(true)
            }
            // p(false) closes group -1833714630. The three p(true) calls that follow close the
            // row, the column and the outer box, in that order, matching the Y calls that opened
            // them.
            impl.p(false)
            impl.p(true)
            impl.p(true)
            impl.p(true)
        }
    }
}
