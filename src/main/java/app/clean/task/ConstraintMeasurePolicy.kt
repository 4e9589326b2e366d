/*
 * Implements a Compose MeasurePolicy that turns the incoming Constraints into width and height
 * values on callback.e.f. It then either keeps the widget mapping from the previous pass or
 * rebuilds it from the children, and sizes callback.a from maxWidth and maxHeight. Reuse is
 * decided by tabs: its flag d must be clear and its list f must match the children, and a rebuild
 * clears d again. The size arrives packed in one Long, is unpacked into the layout call, and
 * placement goes to a ConstraintLayoutAction over the same callback and children.
 */
package app.clean.task

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import app.layout.ConstraintLayoutAction

public class ConstraintMeasurePolicy(private val activity: MutableState<Any?>, private val callback: c1.e_2, private val tabs: c1.d_2, private val index: MutableState<Any?>) : MeasurePolicy {

    override fun MeasureScope.measure(list: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that measuring is redone when this state changes
        activity.value
        val layoutDirectionImpl = layoutDirection

        // With no children the size depends only on minWidth and minHeight, and none of the widget
        // setup below runs.
        val result: Long = if (list.isEmpty()) {
            com.facebook.appevents.i_2.c(constraints.minWidth, constraints.minHeight)
        } else {
            val wrapDimension = h1.f_2.i
            // A fixed width passes maxWidth to h1.f_2.b. Otherwise a fresh value starts from
            // wrapDimension and stores minWidth in a when it is not negative, so minWidth 0 and
            // maxWidth 500 give a = 0.
            val fSetCallback1 = if (constraints.hasFixedWidth) {
                h1.f_2.b(constraints.maxWidth)
            } else {
                h1.f_2(wrapDimension).apply {
                    val v1 = constraints.minWidth
                    if (v1 >= 0) {
                        this.a = v1
                    }
                }
            }

            val rootWidget = callback.e
            val constraintLayout = rootWidget.f
            constraintLayout.a0 = fSetCallback1

            val fSetCallback2 = if (constraints.hasFixedHeight) {
                h1.f_2.b(constraints.maxHeight)
            } else {
                h1.f_2(wrapDimension).apply {
                    val v1 = constraints.minHeight
                    if (v1 >= 0) {
                        this.a = v1
                    }
                }
            }
            val layout = rootWidget.f
            layout.b0 = fSetCallback2

            val root = callback.a
            // Width goes in with index 0 and height with index 1; the rebuild path repeats both
            // calls in the same order after clearing root.r0.
            layout.a0.a(root, 0)
            layout.b0.a(root, 1)

            rootWidget.l = constraints
            // b is true for left-to-right and false only for Rtl.
            rootWidget.b = layoutDirectionImpl != LayoutDirection.Rtl
            // These three collections are emptied on every non-empty pass, whether or not the
            // mapping is reused.
            callback.b.clear()
            callback.c.clear()
            callback.d.clear()

            val isDirty = tabs
            val dirty = isDirty.d
            val dirtyComposables = isDirty.f
            val isRootLayout = isDirty
            var shouldReuseConstraints = false

            // The previous mapping is kept when nothing changed since the last pass
            if (!dirty && list.size == dirtyComposables.size) {
                // Reuse needs the dirty flag clear, the same child count and every stored entry
                // equal to its child's layout data; one mismatch forces a rebuild.
                shouldReuseConstraints = true
                val size = list.size
                for (i in 0 until size) {
                    if (list[i].parentData != dirtyComposables[i]) {
                        shouldReuseConstraints = false
                        break
                    }
                }
            }

            if (shouldReuseConstraints) {
                y3.l_2.v(rootWidget, list)
            } else {
                // Each stored helper's a().D() runs before the map is cleared; afterwards key 0
                // maps only to layout, which the later loops skip or handle apart by identity.
                val helperWidgets = rootWidget.c
                for (key in helperWidgets.keys) {
                    val helper = helperWidgets[key] as h1.h_2
                    helper.a().D()
                }
                helperWidgets.clear()
                helperWidgets[0] = layout

                val elements = rootWidget.d
                elements.clear()

                rootWidget.e.clear()
                rootWidget.h.clear()
                rootWidget.j = true
                // f is emptied with the maps; a later pass can reuse the mapping only if f again
                // holds one entry per child, each equal to that child's parentData.
                dirtyComposables.clear()
                val runner = C0.L_2(list, 8, isRootLayout, rootWidget)

                val readObserver = isRootLayout.c
                val commitCallback = isRootLayout.e
                // The runner goes to isRootLayout.c together with e; clearing d right after lets
                // the next pass take the reuse path when the children match.
                readObserver.c(Unit, commitCallback, runner)
                isRootLayout.d = false
                y3.l_2.v(rootWidget, list)
                root.r0.clear()
                layout.a0.a(root, 0)
                layout.b0.a(root, 1)

                // Each element with a non-null r() gets its helper by key, created through
                // rootWidget.a when the key has none yet, and that helper's c receives the r()
                // value.
                for (key in elements.keys) {
                    val elem = elements[key] as h1.g_2
                    val cnt = elem.r()
                    if (null != cnt) {
                        val helper = (helperWidgets[key] as h1.h_2?) ?: rootWidget.a(key)
                        helper.c(cnt)
                    }
                }

                for (key in helperWidgets.keys) {
                    val helper = helperWidgets[key] as h1.h_2
                    if (helper === layout) {
                        continue
                    }

                    val isElemt = helper.b() is h1.g_2
                    if (!isElemt) {
                        continue
                    }

                    val elemt = helper.b() as h1.g_2
                    val elementCnt = elemt.r()
                    if (elementCnt == null) {
                        continue
                    } else {
                        val layoutHelper = helperWidgets[key] as h1.h_2?
                        if (layoutHelper != null) {
                            layoutHelper.c(elementCnt)
                            continue
                        } else {
                            val help = rootWidget.a(key)
                            help.c(elementCnt)
                            continue
                        }
                    }
                }

                // layout receives root through c. Every other helper's widget gets its key as i0
                // and U cleared, runs apply when b() is an i1.g_2, and is then added to root with
                // V.
                for (key in helperWidgets.keys) {
                    val hider = helperWidgets[key] as h1.h_2
                    if (hider === layout) {
                        hider.c(root)
                        continue
                    }
                    val helperWidget = hider.a()
                    helperWidget.i0 = hider.getKey().toString()
                    helperWidget.U = null
                    if (hider.b() is i1.g_2) {
                        hider.apply()
                    }
                    root.V(helperWidget)
                }

                // Each element with an r() value has the widget of every id in j0 added to it
                // before apply; elements without one are only applied.
                for (key in elements.keys) {
                    val element = elements[key] as h1.g_2
                    if (element.r() != null) {
                        for (id in element.j0) {
                            val widget = helperWidgets[id] as h1.h_2
                            element.r().V(widget.a())
                        }
                        element.apply()
                    } else {
                        element.apply()
                    }
                }

                for (key in helperWidgets.keys) {
                    val helper = helperWidgets[key] as h1.h_2
                    val isHider = helper === layout
                    if (isHider || helper.b() !is h1.g_2) {
                        continue
                    }

                    val elemt = helper.b() as h1.g_2
                    val elementCnt = elemt.r()
                    if (elementCnt != null) {
                        // An id missing from the map is used directly when it is itself an h1.h_2;
                        // any other missing id is only printed and skipped.
                        for (id in elemt.j0) {
                            val widget = helperWidgets[id] as h1.h_2?
                            if (widget != null) {
                                elementCnt.V(widget.a())
                            } else if (id !is h1.h_2) {
                                System.out.println("couldn't find reference for $id")
                            } else {
                                elementCnt.V(id.a())
                            }
                        }
                        helper.apply()
                    }
                }

                // The last loop applies every helper, layout included, and sets its widget's k to
                // the key text when both widget and key are non-null.
                for (key in helperWidgets.keys) {
                    val helper = helperWidgets[key] as h1.h_2
                    helper.apply()
                    val helpWidget = helper.a()
                    if (helpWidget != null && key != null) {
                        helpWidget.k = key.toString()
                    }
                }
            }

            // root takes the maximum width and height before the a0 call; the reported size is
            // then read back from root.r() and root.l().
            root.S(constraints.maxWidth)
            root.N(constraints.maxHeight)
            root.s0.X(root)
            root.E0 = 257
            d1.c_2.q = root.c0(512)
            root.a0(root.E0, 0, 0, 0, 0, 0, 0)
            com.facebook.appevents.i_2.c(root.r(), root.l())
        }
        // Read so that measuring is redone when this state changes
        index.value

        val act = ConstraintLayoutAction(19, callback, list)
        // Width is the high 32 bits of result and height the low 32, so 0x0000006400000032 gives
        // 100 by 50.
        return layout(
            (result shr 32).toInt(),
            (result and 0xFFFFFFFFL).toInt(),
            emptyMap(),
            act
        )
    }
}
