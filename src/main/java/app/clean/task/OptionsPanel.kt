/*
 * Composes one layout node holding three toggle buttons, for options 0 to 2, with index marking
 * the selected one. Each button's click action is a remembered TabClickAction, rebuilt only when
 * callback or tabs change. The selected button loads a different icon from the unselected ones.
 * The node gets its measure policy, locals and fill modifier before the buttons are emitted, and
 * the body is skipped when the composer allows it.
 */
package app.clean.task

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import app.content.ContentSlot
import app.concurrent.ContentBlock
import app.ui.LayoutUtils

public class OptionsPanel(
    private val index: Int,
    private val tabs: ContentSlot,
    private val callback: ContentBlock
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, composer2: Int) {
        // The body runs unless the low two bits of the change flags equal 2 and the composer is
        // skipping; in that one case skipToGroupEnd keeps the previous output.
        if ((composer2 and 3) != 2 || !composer.skipping) {
            val fillModifier: FillElement = androidx.compose.foundation.layout.c_2.c
            val measurePolicy = C.l0_2.b(C.i_2.g, e0.b_2.k, composer, 54)
            val compositeKeyHash = composer.compoundKeyHash
            val compositionLocalMap = composer.currentCompositionLocalMap
            val materializedModifier = e0.a_2.d(composer, fillModifier)
            val function0 = C0.j.b
            // A node is created only while inserting; on recomposition the existing node is
            // reused, and its policy, locals, key hash and modifier are then set on it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(function0)
            } else {
                composer.useNode()
            }
            S.d_2.T(composer, measurePolicy, C0.j.g)
            S.d_2.T(composer, compositionLocalMap, C0.j.f)
            val function2 = C0.j.j
            // The key hash is written only on insertion or when the remembered value differs from
            // the current hash.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                k3.g_2.q(compositeKeyHash, composer, compositeKeyHash, function2)
            }
            S.d_2.T(composer, materializedModifier, C0.j.d)

            // First option
            composer.startReplaceGroup(-2144376616)
            // The non-short-circuit or runs both checks on every pass, so the slots they read stay
            // in the same positions each time.
            val fSetCallback1 = composer.changedInstance(this.callback) or composer.changed(this.tabs)
            var KTag = composer.rememberedValue()
            val obj = Composer.Empty
            // A new action is stored when either input changed or nothing is remembered yet
            // (Composer.Empty); otherwise the remembered action is reused, so the click target
            // stays the same across recompositions.
            if (fSetCallback1 || KTag === obj) {
                KTag = TabClickAction(0, this.tabs, this.callback)
                composer.updateRememberedValue(KTag)
            }
            @Suppress("UNCHECKED_CAST")
            val processingState1 = KTag as Function0<Unit>
            composer.endReplaceGroup()
            // One button is marked selected for index 0, 1 or 2; any other index leaves all three
            // unselected, with their unselected icons.
            val fKTag2 = this.index == 0
            val icon = if (this.index == 0) {
                composer.startReplaceGroup(-2144359637)
                val icon1 = V5.b_2.k0(composer, 2131558469)
                composer.endReplaceGroup()
                icon1
            } else {
                composer.startReplaceGroup(-2144357052)
                val icon2 = V5.b_2.k0(composer, 2131558468)
                composer.endReplaceGroup()
                icon2
            }
            LayoutUtils.ToggleButtonRow(processingState1, fKTag2, icon, composer, 0)

            // Second option
            composer.startReplaceGroup(-2144352264)
            val fSetCallback2 = composer.changedInstance(this.callback) or composer.changed(this.tabs)
            var KTag2 = composer.rememberedValue()
            val obj2 = Composer.Empty
            if (fSetCallback2 || KTag2 === obj2) {
                KTag2 = TabClickAction(1, this.tabs, this.callback)
                composer.updateRememberedValue(KTag2)
            }
            @Suppress("UNCHECKED_CAST")
            val processingState2 = KTag2 as Function0<Unit>
            composer.endReplaceGroup()
            val fKTag4 = this.index == 1
            val icon3 = if (this.index == 1) {
                composer.startReplaceGroup(-2144335349)
                val icon4 = V5.b_2.k0(composer, 2131558471)
                composer.endReplaceGroup()
                icon4
            } else {
                composer.startReplaceGroup(-2144332764)
                val icon4 = V5.b_2.k0(composer, 2131558470)
                composer.endReplaceGroup()
                icon4
            }
            LayoutUtils.ToggleButtonRow(processingState2, fKTag4, icon3, composer, 0)

            // Third option
            composer.startReplaceGroup(-2144327971)
            val fSetCallback3 = composer.changedInstance(this.callback) or composer.changed(this.tabs)
            var KTag3 = composer.rememberedValue()
            val obj3 = Composer.Empty
            if (fSetCallback3 || KTag3 === obj3) {
                KTag3 = TabClickAction(2, this.tabs, this.callback)
                composer.updateRememberedValue(KTag3)
            }
            @Suppress("UNCHECKED_CAST")
            val processingState3 = KTag3 as Function0<Unit>
            composer.endReplaceGroup()
            val fKTag6 = this.index == 2
            val icon5 = if (this.index == 2) {
                composer.startReplaceGroup(-2144310706)
                val icon6 = V5.b_2.k0(composer, 2131558473)
                composer.endReplaceGroup()
                icon6
            } else {
                composer.startReplaceGroup(-2144308025)
                val icon6 = V5.b_2.k0(composer, 2131558472)
                composer.endReplaceGroup()
                icon6
            }
            LayoutUtils.ToggleButtonRow(processingState3, fKTag6, icon5, composer, 0)
            // Closes the node opened by startReusableNode, with the three buttons as its children.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
