/*
 * Remembers a pinnable item for a key and list, keeps its index and parent container current on
 * each call, and provides it to the content. Remembered slots are read with K() and written with
 * e0() in a fixed order, so the two remember steps must stay in this sequence. After the body, the
 * restart scope gets a lambda that calls the function again with the same arguments.
 */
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
        // The cast throws ClassCastException if the composer passed in is not an r_2.
        val composerImpl = composer as r_2
        composerImpl.W(-2079116560)
        var dirty: Int
        // Each parameter has its own bit slot in changed; when that slot is zero, the composer is
        // asked whether the value differs. For example, changed 0 with a differing key gives dirty
        // 4, and an equal key gives 2.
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
        // When the masked bits show no argument changed and B() is true, P() skips the body and
        // the remembered values are left as they are.
        if ((dirty and 0x493) == 1170 && composerImpl.B()) {
            composerImpl.P()
        } else {
            // The item is rebuilt only when key or pinnedItemList differs or the slot is still
            // empty; a new index alone reuses it and is applied through indexState.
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
                if (parentContainer !== parentContainerState.value as E.B_2?) {
                    parentContainerState.value = parentContainer
                    // With a count above zero, b() is called on the old handle and a() on the new
                    // parent before the handle is replaced; at zero, only the parent reference
                    // changes.
                    if (pinnableItem.d.g() > 0) {
                        val parentHandle = parentHandleState.value as E.B_2?
                        parentHandle?.b()
                        parentContainer?.a()
                        parentHandleState.value = parentContainer
                    }
                }
            } finally {
                // Runs even if the block throws, restoring the previous snapshot with the saved
                // read observer.
                c0.q_2.f(snapshot, previous, readObserver)
            }
            val itemChanged = composerImpl.f(pinnableItem)
            var onDispose = composerImpl.K()
            if (itemChanged || onDispose === empty) {
                onDispose = A0.F_2(pinnableItem, 10)
                composerImpl.e0(onDispose)
            }
            S.d_2.d(pinnableItem, onDispose as p5.c_2, composerImpl)
            // Shifting right by 6 moves content's bits into the slot the callee expects, for
            // example 2048 shr 6 = 32, and then 8 is ORed in.
            S.d_2.a(localPinnableContainer.a(pinnableItem), content, composerImpl, ((dirty shr 6) and 0x70) or 8)
        }
        val scope: n0_2? = composerImpl.t()
        if (scope != null) {
            scope.d = E.u_2(key, index, pinnedItemList, content, changed)
        }
    }
}
