/*
 * Renders a Compose card for one item: a title, three labelled lines for time, size and summary, a
 * divider, and a row with a primary action label and, when highlighted, a second one. The composer
 * calls invoke with a change mask, and invoke emits everything in one pass. It opens four nested
 * layout nodes in a fixed order and closes them in reverse at the end. Both click callbacks are
 * wrapped in LoggedAction and kept in the composer's slots, so a wrapper is reused across
 * recompositions while its callback stays unchanged.
 */
package app.clean.check

import app.clean.task.LoggedAction
import app.dashboard.DashboardComposables
import app.util.AppUtils
import app.util.HashUtil
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import android.os.Build
import app.analytics2.AnalyticsUtils
import com.facebook.appevents.m_2
import com.norroro.clean.R
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class ItemDetailsContent(
    @JvmField val title: String,
    @JvmField val timestamp: Long,
    @JvmField val sizeBytes: Long,
    @JvmField val summary: String,
    @JvmField val highlighted: Boolean,
    @JvmField val onPrimaryClick: () -> Unit,
    @JvmField val onSecondaryClick: () -> Unit
) : Function2<S.n_2, Int, Unit> {

    /**
     * The only early return is the skip at the top, which happens before any node is opened. Every
     * open that follows is paired with a close before the method ends, so adding a return further
     * down would leave nodes open.
     */
    override fun invoke(composer: S.n_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 3) == 2) {
            val composer2 = composer as S.r_2
            if (composer2.B()) {
                composer2.P()
                return
            }
        }
        val modifier = e0.o_2.a
        val cardModifier = androidx.compose.foundation.a_2.b(c_2.b(c_2.d(modifier, 1.0f), 0.38f), l0.v_2.c, I.e_2.a(26))

        val arrangement = C.i_2.c
        val alignment = e0.b_2.m
        // Each layout node is emitted with the same sequence. It builds the measure policy, reads
        // P and m(), materializes the modifier and calls Y(). It then calls l(C0.j.b) when O is
        // true or h0() otherwise. Finally it stores the policy, the map and the modifier through
        // S.d_2.T with the matching C0.j keys. The three later nodes repeat this sequence, so a
        // change to one step has to be made in all four.
        val measurePolicy = C.t_2.a(arrangement, alignment, composer, 0)
        val composerImpl = composer as S.r_2
        val hash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = e0.a_2.d(composer, cardModifier)
        composerImpl.Y()

        if (composerImpl.O) {
            composerImpl.l(C0.j.b)
        }
        else {
            composerImpl.h0()
        }

        S.d_2.T(composer, measurePolicy, C0.j.g)
        S.d_2.T(composer, localMap, C0.j.f)

        val setHash = C0.j.j
        // The value read before Y() is written through applyCompositeKeyHash with the setHash key
        // only when O is true or K() no longer returns that same value, so an unchanged node skips
        // the write.
        if (composerImpl.O || composerImpl.K() != hash) {
            HashUtil.applyCompositeKeyHash(hash, composerImpl, hash, setHash)
        }

        S.d_2.T(composer, materialized, C0.j.d)

        // The inner node's modifier is built from the base modifier rather than from cardModifier.
        // It is then padded by f (20) and combined with the pointer state obtained from
        // DashboardComposables.
        val columnModifier = c_2.b(
            c_2.d(
            modifier
            , 1.0f), 0.82f)

        val f = 20f
        val paddedModifier =
            a_2.j(columnModifier, f)
        val pointerState =
            DashboardComposables.rememberPointerState(composer)
        val scrollModifier =
            DashboardComposables.withPointerState(paddedModifier, pointerState)

        val measurePolicy2 = C.t_2.a(arrangement, alignment, composer, 0)
        val hash2 = composerImpl.P
        val localMap2 = composerImpl.m()
        val materialized2 = e0.a_2.d(composer, scrollModifier)
        composerImpl.Y()

        if (composerImpl.O) {
            composerImpl.l(C0.j.b)
        }
        else {
            composerImpl.h0()
        }

        S.d_2.T(composer, measurePolicy2, C0.j.g)
        S.d_2.T(composer, localMap2, C0.j.f)

        if (composerImpl.O || composerImpl.K() != hash2) {
            HashUtil.applyCompositeKeyHash(hash2, composerImpl, hash2, setHash)
        }

        S.d_2.T(composer, materialized2, C0.j.d)

        // The title uses size 18 and line height 21.09 with weight Q0.k_2.g. The labelled lines
        // below use 16 and 18.75 with weight Q0.k_2.e, and the action labels reuse that weight.
        val titleSize = m_2.s(18)
        val titleLineHeight = m_2.r(21.09)
        val titleColor = l0.O_2.d(4280497245L)
        val titleWeight = Q0.k_2.g

        P.I0_2.b(
            title, c_2.d(modifier, 1.0f)
            ,
            titleColor, titleSize, titleWeight, null, 0L, null, null, titleLineHeight,
            0, false,
            0, 0, null, composer, 200112, 6, 130000)

        C.b_2.b(composer, c_2.f(modifier, f))

        // Each labelled line is built between a U call with its own constant key and a p(false).
        // The localized label plus ": " is appended plain. The value is then appended between g,
        // which receives an L0.D_2 that sets only a color, and e, which receives the index that g
        // returned.
        composerImpl.U(-568720933)
        val builder = L0.c_2()
        builder.c(AppUtils.getStringResource(composer, R.string.time_text) + ": ")

        val styleIndex = builder.g(
            L0.D_2(
            l0.O_2.d(4288522685L),
            0L, null, null, null, null, null, 0L,
            null, null, null, 0L, null, null, 65534))

        // Both branches use the pattern "MMMM d, yyyy HH:mm" in English and the device's default
        // time zone, so the text is the same on every API level. For example, timestamp 0 in a UTC
        // zone gives "January 1, 1970 00:00". java.time is used only from API 26 on.
        try {
            val format = if (Build.VERSION.SDK_INT >= 26) {
                val dateTimeFormatter =
                    DateTimeFormatter.ofPattern(
                        "MMMM d, yyyy HH:mm",
                        Locale.ENGLISH
                    )
                Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault())
                    .format(dateTimeFormatter)
            } else {
                SimpleDateFormat("MMMM d, yyyy HH:mm", Locale.ENGLISH).format(Date(timestamp))
            }

            builder.c(format)
        }
        finally {
            builder.e(styleIndex)
        }

        val timeText = builder.h()

        composerImpl.p(false)

        val bodySize = m_2.s(16)
        val bodyLineHeight = m_2.r(18.75)
        val bodyColor = l0.O_2.d(4280497245L)
        val bodyWeight = Q0.k_2.e

        P.I0_2.c(
            timeText, c_2.d(modifier, 1.0f), bodyColor,
            bodySize,
            bodyWeight,
            0L, null, bodyLineHeight, 0,
            false, 0,
            0, null, null, null, composer, 200112, 6, 261072
        )

        // f2 (15) is the gap before the size line and before the summary line, while the gap after
        // the title uses f (20).
        val f2 = 15f
        C.b_2.b(composer, c_2.f(modifier, f2))

        composerImpl.U(-568699144)
        val builder2 = L0.c_2()
        builder2.c(AppUtils.getStringResource(composer, R.string.size_text) + ": ")

        val styleIndex2 = builder2.g(
            L0.D_2(
            l0.O_2.d(4288522685L),
            0L, null, null, null, null, null, 0L,
            null, null, null, 0L, null, null, 65534))

        try {
            // The size value is AnalyticsUtils.formatSize applied to sizeBytes and, like the time,
            // it is the only styled part of its line.
            builder2.c(AnalyticsUtils.formatSize(this.sizeBytes))
        }
        finally {
            builder2.e(styleIndex2)
        }

        val sizeText = builder2.h()
        composerImpl.p(false)

        val sizeTextSize = m_2.s(16)
        val sizeLineHeight = m_2.r(18.75)
        val sizeColor = l0.O_2.d(4280497245L)

        P.I0_2.c(
            sizeText, c_2.d(modifier, 1.0f), sizeColor,
            sizeTextSize,
            bodyWeight,
            0L, null, sizeLineHeight, 0,
            false, 2, 0, null, null, null, composer, 200112, 3078, 252880
        )

        C.b_2.b(composer, c_2.f(modifier, f2))

        composerImpl.U(-568676392)
        val builder3 = L0.c_2()
        builder3.c(AppUtils.getStringResource(composer, R.string.content_text) + ": ")

        val styleIndex3 = builder3.g(
            L0.D_2(
            l0.O_2.d(4288522685L),
            0L, null, null, null, null, null, 0L,
            null, null, null, 0L, null, null, 65534))

        try {
            // The summary is appended as given, so an empty summary leaves only the label on this
            // line.
            builder3.c(this.summary)
        }
        finally {
            builder3.e(styleIndex3)
        }

        val summaryText = builder3.h()
        composerImpl.p(false)

        val summarySize = m_2.s(16)
        val summaryLineHeight = m_2.r(18.75)
        val summaryColor = l0.O_2.d(4280497245L)

        P.I0_2.c(
            summaryText, c_2.d(modifier, 1.0f), summaryColor,
            summarySize,
            bodyWeight,
            0L, null, summaryLineHeight, 0,
            false, 0, 0, null, null, null, composer, 200112, 6, 261072
        )

        // This p(true) matches the Y() of the inner node built on scrollModifier. As a result, the
        // divider and the action row become its siblings inside the outer node.
        composerImpl.p(true)

        P.b0_2.c(
            c_2.d(modifier, 1.0f),
            1, l0.O_2.d(4293915125L), composer, 438, 0)

        val fillWidth = c_2.c
        // The box fills the width and is aligned through HorizontalAlignElement with e0.b_2.o. The
        // row inside it reuses fillWidth and the box alignment e0.b_2.f.
        val boxModifier = fillWidth.i(HorizontalAlignElement(e0.b_2.o))
        val boxAlignment = e0.b_2.f

        val boxPolicy = C.o_2.e(boxAlignment, false)
        val hash3 = composerImpl.P
        val localMap3 = composerImpl.m()
        val materialized3 = e0.a_2.d(composer, boxModifier)
        composerImpl.Y()

        if (composerImpl.O) {
            composerImpl.l(C0.j.b)
        }
        else {
            composerImpl.h0()
        }

        S.d_2.T(composer, boxPolicy, C0.j.g)
        S.d_2.T(composer, localMap3, C0.j.f)

        if (composerImpl.O || composerImpl.K() != hash3) {
            HashUtil.applyCompositeKeyHash(hash3, composerImpl, hash3, setHash)
        }

        S.d_2.T(composer, materialized3, C0.j.d)

        val rowModifier = androidx.compose.foundation.layout.b_2.a.a(
            fillWidth, boxAlignment)

        val rowPolicy = C.l0_2.b(C.i_2.b, e0.b_2.k, composer, 54)
        val hash4 = composerImpl.P
        val localMap4 = composerImpl.m()
        val materialized4 = e0.a_2.d(composer, rowModifier)
        composerImpl.Y()

        if (composerImpl.O) {
            composerImpl.l(C0.j.b)
        }
        else {
            composerImpl.h0()
        }

        S.d_2.T(composer, rowPolicy, C0.j.g)
        S.d_2.T(composer, localMap4, C0.j.f)

        if (composerImpl.O || composerImpl.K() != hash4) {
            HashUtil.applyCompositeKeyHash(hash4, composerImpl, hash4, setHash)
        }

        S.d_2.T(composer, materialized4, C0.j.d)

        // The label switches on highlighted, showing R.string.result_done when true and
        // R.string.hint_cleanup2 otherwise. The two branches use different U keys and share the
        // single p(false) that follows.
        val str = if (highlighted) {
            composerImpl.U(1568905643)
            AppUtils.getStringResource(composer, R.string.result_done)
        } else {
            composerImpl.U(1568906827)
            AppUtils.getStringResource(composer, R.string.hint_cleanup2)
        }

        composerImpl.p(false)

        val labelSize = m_2.s(16)
        val labelLineHeight = m_2.r(18.75)
        val labelColor = if (this.highlighted) {
            l0.O_2.d(4283983999L)
        } else {
            l0.O_2.d(4282611192L)
        }

        // The primary label's padding is f (20) when highlighted, which is when a second label
        // follows it, and 40 otherwise.
        val horizontalPadding = if (this.highlighted) {
            f
        } else {
            40f
        }

        val primaryModifier = a_2.l(c_2.s(modifier), horizontalPadding, 0.0f, 2).i(
            VerticalAlignElement()
        )
        composerImpl.U(1568926361)

        // Remember the click action until the callback changes
        val primaryChanged = composerImpl.f(onPrimaryClick)
        var primaryAction = composerImpl.K()
        // A new LoggedAction tagged 14 is stored through e0 when f reports a changed callback or
        // when K() returns the S.m_2.a value. Otherwise the object read from K() is reused, so the
        // clickable receives the same function instance between runs.
        val empty = S.m_2.a
        if (primaryChanged || primaryAction === empty) {
            primaryAction = LoggedAction(onPrimaryClick, 14)
            composerImpl.e0(primaryAction)
        }
        val primaryClick = primaryAction as Function0<Unit>

        composerImpl.p(false)

        P.I0_2.b(
            str,
            AppUtils.clickable(
                primaryModifier
            , primaryClick), labelColor, labelSize, bodyWeight, null, 0L, null, W0.i_2(3), labelLineHeight, 0, false, 0, 0, null, composer, 199680, 6, 129488)

        composerImpl.U(1568931012)

        // The R.string.result_carbon label appears only when highlighted. Its click wraps
        // onSecondaryClick in a LoggedAction tagged 15, using the same slot check as the primary
        // label. When not highlighted, onSecondaryClick is never read.
        if (highlighted) {
            val str3 = AppUtils.getStringResource(composer, R.string.result_carbon)
            val secondarySize = m_2.s(16)
            val secondaryLineHeight = m_2.r(18.75)
            val secondaryColor = l0.O_2.d(4282611192L)

            val secondaryModifier = a_2.n(a_2.l(
                c_2.s(modifier)
            , f, 0.0f, 2), 0.0f, 0.0f, f, 0.0f, 11).i(VerticalAlignElement())

            composerImpl.U(1568953315)

            val secondaryChanged = composerImpl.f(onSecondaryClick)
            var secondaryAction = composerImpl.K()
            if (secondaryChanged || secondaryAction === empty) {
                secondaryAction = LoggedAction(onSecondaryClick, 15)
                composerImpl.e0(secondaryAction)
            }
            val secondaryClick = secondaryAction as Function0<Unit>

            composerImpl.p(false)

            P.I0_2.b(
                str3,
                AppUtils.clickable(
                secondaryModifier
                , secondaryClick), secondaryColor, secondarySize, bodyWeight, null, 0L, null, W0.i_2(3), secondaryLineHeight, 0, false, 0, 0, null, composer, 200064, 6, 129488)
        }

        // This p(false) closes the U(1568931012) group opened before the highlighted check,
        // whether or not the second label was emitted. The three p(true) calls then close the row,
        // the box and the outer node, in reverse of the order they were opened.
        composerImpl.p(false)
        composerImpl.p(true)
        composerImpl.p(true)
        composerImpl.p(true)
    }

}
