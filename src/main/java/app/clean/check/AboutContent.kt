/*
 * Renders a composable about screen as an outer column holding a full-width image resource and a
 * white card. The card holds the app name, a version line read from PackageManager, the label text
 * and a gradient button, plus an extra clickable text when showExtra is false. Each layout node is
 * emitted with the same sequence of composer calls: open the node, then set the measure policy,
 * locals, key hash and modifier. Click callbacks are wrapped in LoggedAction objects that are
 * rebuilt only when the callback changes.
 */
package app.clean.check

import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import app.clean.task.LoggedAction
import app.graphics.Gradients
import app.text.StringUtils
import app.ui.ComposeHelper
import app.util.AppUtils
import app.util.IntentUtils
import app.widget.AppButtons

internal class AboutContent(
    val appName: String,
    val context: Context,
    val label: String,
    val onFirstClick: () -> Unit,
    val showExtra: Boolean,
    val onSecondClick: () -> Unit
) : Function2<Composer, Int, Unit> {
    /**
     * When the low two bits of changed equal 2 and B() returns true, the call ends after P() and
     * nothing below runs. Any other changed value, such as 0 or 3, always draws the full tree.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        if ((changed and 3) == 2 && composerImpl.B()) {
            composerImpl.P()
            return
        }

        // The value from K() is compared by identity with the S.m_2.a sentinel. Only on a match is
        // a NoOpTask(2, null) created and handed to e0; otherwise the value returned by K() is
        // used as is.
        composerImpl.U(-419890246)
        var rememberedEffect = composerImpl.K()
        val empty = S.m_2.a
        if (rememberedEffect === empty) {
            rememberedEffect = NoOpTask(2, null)
            composerImpl.e0(rememberedEffect)
        }
        composerImpl.p(false)

        S.d_2.f(
            composerImpl,
            Unit,
            rememberedEffect as Function2<Any?, Any?, Any?>
        )

        // Main Column
        val modifier = Modifier
        // The outer column's measure policy combines topBottomArrangement with centerAlignment and
        // flag 48, applied to the bare Modifier passed through q(modifier, null, 3).
        val mainColumn = androidx.compose.foundation.layout.c_2.q(modifier, null, 3)
        val centerAlignment = e0.b_2.n
        val topBottomArrangement = C.i_2.c
        val columnPolicy = C.t_2.a(topBottomArrangement, centerAlignment, composerImpl, 48)
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnModifier = e0.a_2.d(composerImpl, mainColumn)
        val nodeFactory = C0.j.b
        composerImpl.Y()
        // When O is true the node is created through l(nodeFactory); otherwise h0() is called
        // instead. The card below repeats this branch.
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        val setMeasurePolicy = C0.j.g
        S.d_2.T(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocals = C0.j.f
        S.d_2.T(composerImpl, columnLocals, setLocals)
        val setHash = C0.j.j
        // The key-hash setter runs only when O is true or K() differs from columnHash, so an
        // unchanged hash skips the write.
        if (composerImpl.O || composerImpl.K() != columnHash) {
            ComposeHelper.applyCompositeKeyHash(columnHash, composerImpl, columnHash, setHash)
        }
        val setModifier = C0.j.d
        S.d_2.T(composerImpl, columnModifier, setModifier)

        // This first child of the column is resource 2131558459 at a width fraction of 1.0f, drawn
        // above the card.
        u0.c_2.a(
            2131558459,
            null,
            androidx.compose.foundation.layout.c_2.q(
                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                null,
                3
            ),
            null,
            composerImpl,
            432,
            1016
        )

        // Card with rounded top corners
        val white = l0.v_2.c
        val topCorner = 26f
        val cardBackground = androidx.compose.foundation.a_2.b(
            modifier,
            white,
            I.e_2.b(0f, 0f, topCorner, topCorner, 3)
        )
        // Unlike the outer column, the card passes e0.b_2.m as its alignment and 0 instead of 48
        // as the flag. It reuses nodeFactory and the four setters taken for the outer column.
        val cardPolicy = C.t_2.a(topBottomArrangement, e0.b_2.m, composerImpl, 0)
        val cardHash = composerImpl.P
        val cardLocals = composerImpl.m()
        val cardModifier = e0.a_2.d(composerImpl, cardBackground)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        S.d_2.T(composerImpl, cardPolicy, setMeasurePolicy)
        S.d_2.T(composerImpl, cardLocals, setLocals)
        if (composerImpl.O || composerImpl.K() != cardHash) {
            ComposeHelper.applyCompositeKeyHash(cardHash, composerImpl, cardHash, setHash)
        }
        S.d_2.T(composerImpl, cardModifier, setModifier)
        C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, 10f))

        val textSize = com.facebook.appevents.m_2.s(20)
        val titleColor = l0.O_2.d(4280497245L)
        val titleLineHeight = com.facebook.appevents.m_2.r(23.44)
        val appHeaderWeight = Q0.k_2.h
        val centeredModifier = HorizontalAlignElement(centerAlignment)
        val contentAlignment = W0.i_2(3)
        P.I0_2.b(
            appName, centeredModifier, titleColor, textSize, appHeaderWeight, null, 0L, null,
            contentAlignment, titleLineHeight, 0, false, 0, 0, null, composerImpl, 200064, 6, 129488
        )

        // stringAfterSpacer receives the 5f gap and a resource id and returns the string used as
        // the version prefix.
        val versionLabel = ComposeHelper.stringAfterSpacer(modifier, 5f, composerImpl, 2131690022, composerImpl)
        val appVersionBase = context.packageManager.getPackageInfo(
            context.packageName, 0
        ).versionName
        // versionName can be null, in which case "0" is used, so the text is the prefix, one
        // space, then the version name or 0.
        val versionTextValue = StringUtils.concat(versionLabel, " ", appVersionBase ?: "0")
        val versionTextSize = com.facebook.appevents.m_2.s(14)
        val versionColor = l0.O_2.d(4288522685L)
        val versionLineHeight = com.facebook.appevents.m_2.r(16.41)
        val normalWeight = Q0.k_2.d
        val endPadding = 15f
        // The version line fills the width and gets 15f in the third padding slot. The same
        // endPadding value later sizes the gap under the button.
        val versionTextModifier = androidx.compose.foundation.layout.c_2.d(
            androidx.compose.foundation.layout.a_2.n(
                modifier,
                0f,
                0f,
                endPadding,
                0f,
                11
            ),
            1.0f
        )
        P.I0_2.b(
            versionTextValue, versionTextModifier, versionColor, versionTextSize, normalWeight, null, 0L,
            null, W0.i_2(3), versionLineHeight, 0, false, 0, 0, null, composerImpl, 200112, 6, 129488
        )

        // horizontalPadding sizes this 20f spacer and is also the horizontal padding of the
        // message and the button.
        val horizontalPadding = 20f
        C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, horizontalPadding))
        val messageTextSize = com.facebook.appevents.m_2.s(14)
        val messageColor = l0.O_2.d(4288522685L)
        val messageLineHeight = com.facebook.appevents.m_2.r(16.41)
        val messageModifier = androidx.compose.foundation.layout.a_2.l(modifier, horizontalPadding, 0f, 2)
        // The message uses alignment W0.i_2(5), while the title and version lines use W0.i_2(3).
        val messageAlign = W0.i_2(5)
        P.I0_2.b(
            label, messageModifier, messageColor, messageTextSize, normalWeight, null, 0L, null,
            messageAlign, messageLineHeight, 0, false, 0, 0, null, composerImpl, 200112, 6, 129488
        )

        // The button modifier is built from a 17f gap with width fraction 1.0f, then 20f
        // horizontal padding, then c_2.f with 48f.
        val buttonModifier = androidx.compose.foundation.layout.c_2.f(
            androidx.compose.foundation.layout.a_2.l(
                ComposeHelper.fillWidthAfterSpacer(modifier, 17f, composerImpl, modifier, 1.0f),
                horizontalPadding,
                0f,
                2
            ),
            48f
        )

        // The wrapper around onFirstClick is rebuilt only when f(firstClick) reports true or K()
        // returns the sentinel. Otherwise the value from K() is reused as the click lambda.
        composerImpl.U(637809169)
        val firstClick = onFirstClick
        val firstChanged = composerImpl.f(firstClick)
        var optionTextSize = composerImpl.K()
        if (firstChanged || optionTextSize === empty) {
            optionTextSize = LoggedAction(firstClick, 25)
            composerImpl.e0(optionTextSize)
        }
        composerImpl.p(false)

        val headerClickModifier = AppUtils.clickableNoRipple(
            buttonModifier,
            optionTextSize as () -> Unit
        )

        // The two colours, passed as a list to Gradients.linear, fill the button background inside
        // a shape built from the 16f radius.
        val buttonTextArray = arrayOf(
            l0.v_2(l0.O_2.d(4282159350L)),
            l0.v_2(l0.O_2.d(4283126778L))
        )
        val buttonGradient = Gradients.linear(buttonTextArray.asList())
        val buttonRadius = 16f
        AppButtons.textButton(
            androidx.compose.foundation.a_2.a(
                headerClickModifier,
                buttonGradient,
                I.e_2.a(buttonRadius)
            ),
            AppUtils.stringRes(composerImpl, 2131690018),
            white,
            composerImpl,
            384
        )

        C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, endPadding))

        composerImpl.U(637828342)
        // The extra clickable text is drawn only when showExtra is false. When it is true, the
        // card ends after the 15f spacer.
        if (!showExtra) {
            val extraText = AppUtils.stringRes(composerImpl, 2131689872)
            val extraTextSize = com.facebook.appevents.m_2.s(16)
            val extraColor = l0.O_2.d(4282611192L)
            val extraLineHeight = com.facebook.appevents.m_2.r(18.75)
            val compactWeight = Q0.k_2.e
            val compactModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)

            // This follows the same rule as the first click: LoggedAction(onSecondClick, 26) is
            // recreated only when f reports a change or K() returns the sentinel.
            composerImpl.U(637843100)
            val secondClick = onSecondClick
            val secondChanged = composerImpl.f(secondClick)
            var helperFn = composerImpl.K()
            if (secondChanged || helperFn === empty) {
                helperFn = LoggedAction(secondClick, 26)
                composerImpl.e0(helperFn)
            }
            composerImpl.p(false)

            val clickActionModifier = AppUtils.clickableItem(
                compactModifier,
                helperFn as () -> Unit
            )
            P.I0_2.b(
                extraText, clickActionModifier, extraColor, extraTextSize, compactWeight, null, 0L, null,
                W0.i_2(3), extraLineHeight, 0, false, 0, 0, null, composerImpl, 200064, 6, 129488
            )

            // buttonRadius is reused here as a 16f spacer after the extra text.
            C.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, buttonRadius))
        }

        // endGroups runs after the showExtra branch on both paths, with the arguments false, true,
        // true.
        IntentUtils.endGroups(
            composerImpl,
            false,
            true,
            true
        )
        return
    }
}
