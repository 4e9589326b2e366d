/*
 * Picks one small body by `kind` and runs it on `receiver` and `p1`, casting each to the type that
 * case expects. Cases 13 to 15 build display text: one collection element, one map entry, or one
 * type projection. Cases 3, 4 and 10 build or call into other objects. Any other kind returns
 * Unit, so an unknown kind fails silently rather than throwing.
 */
package cleanservice

import androidx.work.A_2
import app.clean.coroutine.UnknownResultException
import app.dashboard.DashboardComposables
import kotlin.jvm.internal.C_2
import k0.d_2 as OffsetBox
import k0.c_2
import D0.Z_2
import memory.MemoryHolder
import w5.n_2
import S.H_2
import d5.a_2
import d5.f_2

// The rest of the lambda group DispatchingFunction: cases 3, 4, 10 and 13 to 15, library mirrors on
// obfuscated Compose and Kotlin-reflection internals (collection and map toString, KTypeProjection
// text), left out of the build.
internal fun dispatchingFunctionLibraryCases(receiver: Any?, kind: Int, p1: Any?): Any? = when (kind) {
        3 -> {
            val un = p1 as H_2
            Z_2(receiver as MemoryHolder, 5)
        }
        4 -> {
            p1 as X0.b_2
            val bounds = receiver as OffsetBox
            val left = bounds.a
            val top = bounds.b
            // 以区域左上角和顶部中点为基准计算偏移
            X0.h_2(
                A_2.a(
                    r5.a_2.J(c_2.d(DashboardComposables.o(left, top))) - 58,
                    r5.a_2.J(c_2.e(DashboardComposables.o(bounds.c() / 2.0f + left, top))) - 80
                )
            )
        }
        10 -> {
            (receiver as C5.h_2).m(p1)
            Unit
        }
        // An element that is the collection itself prints as "(this Collection)", so printing a
        // collection that holds itself does not recurse forever.
        13->
            (p1 === (receiver as a_2<*>)).let { markerSelection ->
                if (markerSelection) "(this Collection)" else p1.toString()
            }
        // Gives "key=value". Either side that is the enclosing map prints as "(this Map)", which
        // keeps a self-holding map from recursing.
        14->
            (p1 as Map.Entry<*, *>).let { entry ->
                ((receiver as f_2<*, *>)).let { parentMap ->
                    StringBuilder()
                        .append(if (entry.key === parentMap) "(this Map)" else entry.key.toString())
                        .append('=')
                        .append(if (entry.value === parentMap) "(this Map)" else entry.value.toString())
                        .toString()
                }
            }
        15 -> {
            val projection = p1 as n_2
            receiver as C_2
            val variance = projection.a
            // A null variance marks a star projection, written as "*".
            if (variance == null) {
                "*"
            } else {
                val type = projection.b
                val text = type?.d(true) ?: type.toString()
                // The switch table turns the variance ordinal into 1 (bare type), 2 ("in " prefix)
                // or 3 ("out " prefix). For example, variance IN with text "T" gives "in T". Any
                // other slot throws.
                when (kotlin.jvm.internal.B_2.`$SwitchMap$w5$o_2`[variance.ordinal]) {
                    1 -> text
                    2 -> "in " + text
                    3 -> "out " + text
                    else -> throw UnknownResultException()
                }
            }
        }
        else -> Unit
    }
