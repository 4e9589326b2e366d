/*
 * Wraps one of several composable calls behind a single () -> Unit so it can be passed wherever a
 * content lambda is expected. At invocation it picks the call by kind and casts the stored args
 * back to the types that call needs. The primary constructor is private: the tab-row constructor
 * fixes kind 0, the five-argument one fixes kind 5, and the six-argument one passes kind through
 * unchanged. Kind 0 resets a layout scope and draws a TabRow; every other kind forwards args 0 to
 * 3 to another composable.
 */
package app.clean.task

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import banner.AdBannerText
import components.ShowStorageFlow

class ScreenContent private constructor(
    private val kind: Int,
    private val changedBits: Int,  // selected tab for kind 0, changed flags of the restarted call otherwise
    vararg private val args: Any?
) : @Composable () -> Unit {

    /**
     * selectedTab goes into changedBits. The tracker, layout scope, tab scope and tab state become
     * args 0 to 3, which is the order the kind 0 branch reads them in.
     */
    constructor(
        contentTracker: MutableState<Unit>,
        layoutScope: c1.b_2,
        action: () -> Unit,
        selectedTab: Int,
        tabScope: F5.e_2,
        tabState: F.e_2
    ) : this(0, selectedTab, contentTracker, layoutScope, tabScope, tabState)

    /**
     * The four arguments are stored in order, and the branch that kind selects casts them. The
     * caller must supply exactly the types that branch expects.
     */
    constructor(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        changed: Int,
        kind: Int
    ) : this(kind, changed, arg0, arg1, arg2, arg3)

    /**
     * Fixes kind to 5, which reaches the else branch.
     */
    constructor(
        source: y.f_2,
        onClick: () -> Unit,
        options: y.a_2,
        block: B5.d_2,
        changed: Int
    ) : this(5, changed, source, onClick, options, block)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {

        when (kind) {
            0 -> {
                val state = args[0] as MutableState<Unit>
                state.value = Unit
                // reset the layout scope before its references are handed out again
                val layoutScope = args[1] as c1.b_2
                layoutScope.a.e.clear()
                // Together with clearing the entry collection, zeroing c makes each run hand out
                // references from the start again.
                layoutScope.c = 0
                var refs = layoutScope.b
                // This object is built only on the first run and cached in layoutScope.b, so later
                // runs reuse it.
                if (refs == null) {
                    refs = m3.b_2(layoutScope, 13)
                    layoutScope.b = refs
                }
                val refScope = refs.b as c1.b_2
                val refList = refScope.d
                // The post-increment reads the slot at the current counter and then advances it. A
                // new entry is appended only when that slot is missing or null. Example: with c at
                // 0 and an empty list, getOrNull(0) is null, c becomes 1 and a_2(1) is added.
                if (refList.getOrNull(refScope.c++) == null) {
                    refList.add(c1.a_2(refScope.c))
                }
                // changedBits serves as the selected index here. The container colour matches the
                // modifier background, so the whole 55dp strip has one colour.
                TabRow(
                    selectedTabIndex = changedBits,
                    modifier = androidx.compose.foundation.layout.c_2.b(
                        Modifier
                            .fillMaxWidth()
                            .height(55.dp),
                        1.0f
                    ).background(l0.v_2.g),
                    containerColor = l0.v_2.g,
                    indicator = TabRowSlots.indicator,
                    divider = TabRowSlots.divider,
                    tabs = TabItems(
                        changedBits,
                        args[3] as F.e_2,
                        args[2] as F5.e_2
                    )
                )
            }
            // Kinds 1 to 4 cast args 0 to 3 in order to the parameter types of their target call.
            1 -> {
                P.h_2.d(
                    args[0] as () -> Unit,
                    args[1] as Modifier.Companion,
                    args[2] as b1.n_2,
                    args[3] as a0.a_2
                )
            }
            2 -> {
                P.F_2.a(
                    args[0] as P.t_2,
                    args[1] as P.f0_2,
                    args[2] as P.N0_2,
                    args[3] as a0.a_2
                )
            }
            3 -> {
                AdBannerText(
                    args[0] as Modifier,
                    args[1] as P2.o_2,
                    args[2] as String,
                    args[3] as A0.j
                )
            }
            4 -> {
                ShowStorageFlow(
                    args[0] as y.l_2,
                    args[1] as () -> Unit,
                    args[2] as Modifier,
                    args[3] as B5.d_2
                )
            }
            else -> {
                // Reached by kind 5 and by any value outside 0 to 4 passed through the
                // six-argument constructor.
                y.n_2.d(
                    args[0] as y.f_2,
                    args[1] as () -> Unit,
                    args[2] as y.a_2,
                    args[3] as B5.d_2
                )
            }
        }
    }
}
