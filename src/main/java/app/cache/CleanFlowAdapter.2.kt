/*
 * Picks a branch by caseId and casts value, delegate and holder to the types that branch expects,
 * so a case given the wrong objects throws ClassCastException. Each branch feeds the emitted value
 * into state reached through delegate or holder: a bit set of event kinds, an animated target, a
 * ripple stored on a layer, a lazily built state layer, or a counter that switches a visible flag.
 */
package app.cache

import J.e0_2
import P.M0_2
import androidx.compose.material.ripple.RippleHostView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// The rest of the lambda group CleanFlowAdapter: the Compose interaction and ripple collectors
// (cases 9, 11-14 and the else case), library mirrors on internal Compose classes, left out of
// the build.
@Suppress("UNCHECKED_CAST")
internal suspend fun CleanFlowAdapter.emitLibraryCase(value: Any?) {
        when (caseId) {
            9 -> {
                val event = value as B.i_2
                val interactions = delegate as t.y_2
                when (event) {
                    is B.g_2, is B.d_2, is B.l_2 -> interactions.a(event)
                    is B.h_2 -> interactions.c(event.a)
                    is B.e_2 -> interactions.c(event.a)
                    is B.m_2 -> interactions.c(event.a)
                    is B.k_2 -> interactions.c(event.a)
                    else -> {}
                }
                // Only the first size entries are scanned, and each kind sets its own bit, so a
                // list holding a g_2 and an l_2 gives 2 or 4 = 6.
                val items = interactions.a
                val size = interactions.b
                var flags = 0
                for (index in 0 until size) {
                    when (items[index] as B.i_2) {
                        is B.g_2 -> flags = flags or 2
                        is B.d_2 -> flags = flags or 1
                        is B.l_2 -> flags = flags or 4
                        else -> {}
                    }
                }
                (holder as e0_2).a.h(flags)
            }

            11 -> {
                val target = (value as k0.c_2).a
                val anim = delegate as w.c_2
                val current = (anim.d() as k0.c_2).a
                // The launch path is taken only when both values pass v3.i_2.G and differ under
                // k0.c_2.e. Otherwise the target is written straight into anim without a
                // coroutine.
                if (v3.i_2.G(current) &&
                    v3.i_2.G(target) &&
                    k0.c_2.e(current) != k0.c_2.e(target)
                ) {
                    (holder as CoroutineScope).launch(block = N.D_2(anim, target, null))
                } else {
                    anim.e(k0.c_2(target))
                }
            }

            12 -> {
                val event = value as B.i_2
                val layer = delegate as O.a_2
                when (event) {
                    is B.l_2 -> {
                        // The indication is built once from layer.g and cached in layer.h, so
                        // later l_2 events reuse it.
                        val indication = layer.h ?: O.y_2.a(layer.g).also { layer.h = it }
                        val ripple = indication.a(layer)
                        ripple.b(event, layer.c, layer.k, layer.l,
                            (layer.e.value as l0.v_2).a,
                            (layer.f.value as O.h_2).d,
                            layer.m)
                        // Keeping the ripple in layer.i is what lets a later m_2 or k_2 event
                        // reach it and call d.
                        layer.i.value = ripple
                    }
                    is B.m_2, is B.k_2 -> {
                        (layer.i.value as RippleHostView?)?.d()
                    }
                    else -> layer.b.b(event, holder as CoroutineScope)
                }
            }

            13 -> {
                val event = value as B.i_2
                val node = delegate as O.u_2
                if (event is B.n_2) {
                    if (node.v) node.J0(event)
                    else node.w.a(event)
                } else {
                    var stateLayer = node.s
                    // The state layer is created on the first event that is not n_2, after
                    // C0.f_2.n runs on the node, and it is then reused from node.s.
                    if (stateLayer == null) {
                        stateLayer = D.u_2(node.r, node.o)
                        C0.f_2.n(node)
                        node.s = stateLayer
                    }
                    stateLayer.b(event, holder as CoroutineScope)
                }
            }

            14 -> {
                val event = value as B.i_2
                val counter = delegate as Ref.IntRef
                when (event) {
                    is B.l_2 -> counter.element++
                    is B.m_2 -> counter.element--
                    is B.k_2 -> counter.element--
                    else -> {}
                }
                // Visibility follows the running count, e.g. two l_2 events then one m_2 leave 1,
                // which is above zero, so visible.
                val visible = counter.element > 0
                val layer = holder as M0_2
                // layer.p is written and C0.f_2.o called only on a change, so repeated events with
                // the same outcome do nothing more.
                if (layer.p != visible) {
                    layer.p = visible
                    C0.f_2.o(layer)
                }
            }

            else -> {
                // Every other caseId hands the value to the delegate's d, with holder as the first
                // argument.
                val result = value as x2.c_2
                val alt = holder as B2.p_2
                (delegate as x2.e_2).d(alt, result)
            }
        }
}
