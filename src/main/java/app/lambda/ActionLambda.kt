/*
 * Runs one zero-argument call on the stored target, with an integer kind choosing the branch, so
 * one class can serve as many different callbacks. Each branch casts the target to the type it
 * expects, then either changes that object and returns Unit or builds and returns a new value.
 * Several branches drive the cleaner screens: they close a dialog, total and queue checked items,
 * and request an "inter" placement ad through LayoutUtils.checkNetworkAndShowAd with a follow-up
 * ActivityAction. The other branches work on state objects, a preferences file check, a
 * serialization descriptor and input-method objects.
 */
package app.lambda

import J.G0_2
import actions.ActivityAction
import app.ads.AdEventHandler as AdManager
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import com.norroro.clean.ui.activity.ApksActivity
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.AppsActivity
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.DevicesActivity
import com.norroro.clean.ui.activity.DuplicateActivity
import com.norroro.clean.ui.activity.LargeFilesActivity
import com.norroro.clean.ui.activity.MediaActivity
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import kotlin.jvm.internal.Lambda
import model.CleanItem
import app.ui.LayoutUtils

// Runs one of several zero-argument actions on the captured target, chosen by kind.
class ActionLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    /**
     * Stores the action as the target with kind 17, so invoke calls it for a File and runs the
     * preferences extension check on that File.
     */
    constructor(action: () -> Any?) : this(action, 17)

    /**
     * Every branch casts target unchecked, so a target of the wrong type for its kind throws
     * ClassCastException. Any kind outside 0 to 28 falls to the else branch.
     */
    override fun invoke(): Any? {
        val unit = Unit
        val captured = target
        when (kind) {
            0 -> {
                // Runs the branch body only when state.n differs from the key read through the
                // node. It then sets d on every value of state.f and calls C0.H_2.T unless
                // node.x.d is set.
                val state = (captured as A0.j0_2).a()
                val node = state.a
                val currentKey = (node.p() as U.a_2).a.c
                if (state.n != currentKey) {
                    val iterator = state.f.entries.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next().value as A0.z_2).d = true
                    }
                    if (!node.x.d) {
                        C0.H_2.T(node, false, 7)
                    }
                }
                return unit
            }
            1 -> {
                // Clears f before it walks anything. Calls that arrive during the walk therefore
                // see it already reset.
                val manager = captured as B0.c_2
                manager.f = false
                // Collects targets in a HashSet, so each one gets J0 exactly once, even when
                // several entries in either list lead to it.
                val set = HashSet<C0.c_2>()
                val nodes = manager.d
                val nodeCount = nodes.c
                val nodeKeys = manager.e
                // The do-while runs only when the count is positive, so an empty list is skipped.
                // The key at each index comes from the parallel list e, which must hold at least
                // nodeCount entries.
                if (nodeCount > 0) {
                    val nodeItems = nodes.a
                    var index = 0
                    do {
                        val node = nodeItems[index] as C0.H_2
                        val key = nodeKeys.a[index] as B0.g_2
                        val head = node.w_3.f as e0.q_2
                        if (head.m) B0.c_2.b(head, key, set)
                    } while (++index < nodeCount)
                }
                // Both parallel lists are cleared together once they have been walked, so the next
                // run starts with matching empty lists.
                nodes.g()
                nodeKeys.g()
                val modifiers = manager.b
                val modifierCount = modifiers.c
                val modifierKeys = manager.c
                if (modifierCount > 0) {
                    val modifierItems = modifiers.a
                    var index = 0
                    do {
                        val modifier: e0.q_2 = modifierItems[index] as C0.c_2
                        val key = modifierKeys.a[index] as B0.g_2
                        if (modifier.m) B0.c_2.b(modifier, key, set)
                    } while (++index < modifierCount)
                }
                modifiers.g()
                modifierKeys.g()
                // J0 runs only after both lists have been gathered and cleared.
                for (element in set) element.J0()
                return unit
            }
            2 -> {
                val layoutState = (captured as C0.H_2).x
                // Sets the flag on r. Sets it on the lookahead s as well, but only when s exists.
                layoutState.r.v = true
                val lookahead = layoutState.s
                if (lookahead != null) lookahead.s = true
                return unit
            }
            3 -> {
                val delegate = captured as C0.O_2
                val layoutState = delegate.F
                // Works in four passes over the children of layoutState.a. The passes must stay in
                // this order, because the third pass compares values the first pass saved.
                layoutState.k = 0
                val children = layoutState.a.w()
                val childCount = children.c
                if (childCount > 0) {
                    val content = children.a
                    var index = 0
                    do {
                        val childDelegate = (content[index] as C0.H_2).x.r
                        // Moves the old h into g and resets h to Int.MAX_VALUE. A k of 2 becomes
                        // 3.
                        childDelegate.g = childDelegate.h
                        childDelegate.h = Int.MAX_VALUE
                        childDelegate.s = false
                        if (childDelegate.k == 2) childDelegate.k = 3
                    } while (++index < childCount)
                }
                val ownerState = delegate.F
                val resetChildren = ownerState.a.w()
                val resetCount = resetChildren.c
                if (resetCount > 0) {
                    val content = resetChildren.a
                    var index = 0
                    do {
                        (content[index] as C0.H_2).x.r.t.d = false
                    } while (++index < resetCount)
                }
                // This call comes between saving g and the comparison pass. The comparison
                // therefore sees any change the call makes to each child's u().
                delegate.g().z0().b()
                val parent = ownerState.a
                val placedChildren = parent.w()
                val placedCount = placedChildren.c
                if (placedCount > 0) {
                    val content = placedChildren.a
                    var index = 0
                    do {
                        val child = content[index] as C0.H_2
                        // Example: if a child's h was 5 before the first pass (so g is 5) and u()
                        // now gives 2, then K and z run on the parent. If u() gives Int.MAX_VALUE,
                        // v0 also runs on that child.
                        if (child.x.r.g != child.u()) {
                            parent.K(); parent.z()
                            if (child.u() == Int.MAX_VALUE) child.x.r.v0()
                        }
                    } while (++index < placedCount)
                }
                val finalChildren = parent.w()
                val finalCount = finalChildren.c
                if (finalCount > 0) {
                    val content = finalChildren.a
                    var index = 0
                    do {
                        val lines = (content[index] as C0.H_2).x.r.t
                        // The last pass copies d into e for each child, after the comparison pass
                        // has finished.
                        lines.e = lines.d
                    } while (++index < finalCount)
                }
                return unit
            }
            4 -> {
                val layoutState = captured as C0.Q_2
                // Passes the state's own t to x on the object returned by a().
                layoutState.a().x(layoutState.t)
                return unit
            }
            5 -> {
                (captured as C0.g0_2).n?.W0()
                return unit
            }
            6 -> {
                val scope = C0.g0_2.E
                (captured as (l0.Q_2) -> Any?).invoke(scope)
                scope.t = scope.o.c(scope.q, scope.s, scope.r)
                return unit
            }
            7 -> {
                // Passes the target's c with a null second argument.
                A5.A_2.h((captured as D0.e0_2).c, null)
                return unit
            }
            8 -> {
                (captured as D0.f0_2).b = null
                return unit
            }
            9 -> {
                val state = captured as b0.k_2
                // Returns a new value built from the state and d5.w_2.a instead of Unit.
                return E.N_2(state, d5.w_2.a)
            }
            // Wraps the target function with the fixed arguments 0 and 0.0f.
            10 -> return F.e_2(0, 0.0f, (captured as () -> Any?))
            11 -> {
                val toggle = captured as H.c_2
                toggle.I.invoke(!toggle.H)
                return unit
            }
            // Returns the target itself, cast to L0.f_2.
            12 -> return captured as L0.f_2
            13 -> {
                (captured as y.l_2).a.value = y.i_2.a
                return unit
            }
            14 -> return (captured as J.d0_2).d()
            15 -> return G0_2(captured as z.T_2, 0.0f)
            16 -> {
                val source = captured as X0.i_2
                // Combines a and b into one value through androidx.work.A_2.a, then wraps that
                // value in X0.h_2.
                val packed = androidx.work.A_2.a(source.a, source.b)
                return X0.h_2(packed)
            }
            17 -> {
                // The File comes from calling the stored action on each invoke.
                val file = (captured as () -> Any?).invoke() as File
                // Kotlin's File.extension is the text after the last dot. So
                // "settings.preferences_pb" passes, while "settings.pb" gives "pb" and throws.
                if (file.extension != "preferences_pb") {
                    val message = ("File extension for file: $file does not match required extension for Preferences file: preferences_pb").toString()
                    throw IllegalStateException(message)
                }
                val absoluteFile = file.absoluteFile
                // The File is converted to its absolute form before F4.a_2.k receives it.
                return F4.a_2.k(absoluteFile)
            }
            18 -> {
                (captured as ApksActivity).showDialog.value = false
                return unit
            }
            19 -> {
                val adManager = AdManager.instance
                val activity = captured as AppProcessActivity
                // Uses the "DeviceStatus" label and an ActivityAction of kind 0 for this screen.
                LayoutUtils.checkNetworkAndShowAd(adManager.getPlacement(activity, "inter").getAd(), activity, "DeviceStatus", ActivityAction(activity, 0))
                return unit
            }
            20 -> {
                (captured as AppsActivity).showDialog.value = false
                return unit
            }
            21 -> {
                val activity = captured as CleanActivity
                // Add the size of every checked item of each group to the clean size.
                val cacheBase = activity.cleanSizeState.g()
                var cacheChecked = 0L
                // The unchecked cast fails if checked.value is not a Boolean.
                for (item in activity.cacheItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) cacheChecked += item.size
                activity.setCleanSize(cacheChecked + cacheBase)
                val sizeState = activity.cleanSizeState
                val residualBase = sizeState.g()
                var residualChecked = 0L
                for (item in activity.residualItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) residualChecked += item.size
                activity.setCleanSize(residualChecked + residualBase)
                val apkBase = sizeState.g()
                var apkChecked = 0L
                for (item in activity.apkItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) apkChecked += item.size
                activity.setCleanSize(apkChecked + apkBase)
                val tempBase = sizeState.g()
                var tempChecked = 0L
                for (item in activity.tempItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) tempChecked += item.size
                activity.setCleanSize(tempChecked + tempBase)
                val logBase = sizeState.g()
                var logChecked = 0L
                for (item in activity.logItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) logChecked += item.size
                activity.setCleanSize(logChecked + logBase)
                val adBase = sizeState.g()
                var adChecked = 0L
                for (item in activity.adItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) adChecked += item.size
                activity.setCleanSize(adChecked + adBase)
                // Total size of all checked items.
                var cacheTotal = 0L
                for (item in activity.cacheItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) cacheTotal += item.size
                var residualTotal = 0L
                for (item in activity.residualItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) residualTotal += item.size
                val withResidual = cacheTotal + residualTotal
                var apkTotal = 0L
                for (item in activity.apkItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) apkTotal += item.size
                val withApk = withResidual + apkTotal
                var tempTotal = 0L
                for (item in activity.tempItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) tempTotal += item.size
                val withTemp = withApk + tempTotal
                var logTotal = 0L
                for (item in activity.logItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) logTotal += item.size
                val withLog = withTemp + logTotal
                var adTotal = 0L
                for (item in activity.adItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) adTotal += item.size
                activity.selectedSizeState.h(withLog + adTotal)
                // Queue the paths of all checked items for cleaning.
                val cachePathList = activity.cleanPaths
                val checkedCache = ArrayList<CleanItem>()
                for (item in activity.cacheItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) checkedCache.add(item)
                // The value d5.o_2.g0 returns here is the initial capacity of the path list.
                val cachePaths = ArrayList<Any?>(d5.o_2.g0(checkedCache, 10))
                for (item in checkedCache) cachePaths.add(item.path)
                cachePathList.addAll(cachePaths)
                val residualPathList = activity.cleanPaths
                val checkedResidual = ArrayList<CleanItem>()
                for (item in activity.residualItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) checkedResidual.add(item)
                val residualPaths = ArrayList<Any?>(d5.o_2.g0(checkedResidual, 10))
                for (item in checkedResidual) residualPaths.add(item.path)
                residualPathList.addAll(residualPaths)
                val apkPathList = activity.cleanPaths
                val checkedApk = ArrayList<CleanItem>()
                for (item in activity.apkItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) checkedApk.add(item)
                val apkPaths = ArrayList<Any?>(d5.o_2.g0(checkedApk, 10))
                for (item in checkedApk) apkPaths.add(item.path)
                apkPathList.addAll(apkPaths)
                val tempPathList = activity.cleanPaths
                val checkedTemp = ArrayList<CleanItem>()
                for (item in activity.tempItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) checkedTemp.add(item)
                val tempPaths = ArrayList<Any?>(d5.o_2.g0(checkedTemp, 10))
                for (item in checkedTemp) tempPaths.add(item.path)
                tempPathList.addAll(tempPaths)
                val logPathList = activity.cleanPaths
                val checkedLog = ArrayList<CleanItem>()
                for (item in activity.logItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) checkedLog.add(item)
                val logPaths = ArrayList<Any?>(d5.o_2.g0(checkedLog, 10))
                for (item in checkedLog) logPaths.add(item.path)
                logPathList.addAll(logPaths)
                val adPathList = activity.cleanPaths
                val checkedAd = ArrayList<CleanItem>()
                for (item in activity.adItems() as Iterable<CleanItem>) if (item.checked.value as Boolean) checkedAd.add(item)
                val adPaths = ArrayList<Any?>(d5.o_2.g0(checkedAd, 10))
                for (item in checkedAd) adPaths.add(item.path)
                adPathList.addAll(adPaths)
                // This runs after the sizes and paths are stored and passes an ActivityAction of
                // kind 2.
                LayoutUtils.checkNetworkAndShowAd(AdManager.instance.getPlacement(activity, "inter").getAd(), activity, "DeviceStatus", ActivityAction(activity, 2))
                return unit
            }
            22 -> {
                val adManager = AdManager.instance
                val activity = captured as DevicesActivity
                // Uses the same "DeviceStatus" label as kinds 19 and 21, with an ActivityAction of
                // kind 3.
                LayoutUtils.checkNetworkAndShowAd(adManager.getPlacement(activity, "inter").getAd(), activity, "DeviceStatus", ActivityAction(activity, 3))
                return unit
            }
            23 -> {
                val adManager = AdManager.instance
                val activity = captured as DuplicateActivity
                // Uses the "DuplicateImage" label with an ActivityAction of kind 4.
                LayoutUtils.checkNetworkAndShowAd(adManager.getPlacement(activity, "inter").getAd(), activity, "DuplicateImage", ActivityAction(activity, 4))
                return unit
            }
            24 -> {
                val adManager = AdManager.instance
                val activity = captured as LargeFilesActivity
                // Uses the "LargeFiles" label with an ActivityAction of kind 5.
                LayoutUtils.checkNetworkAndShowAd(adManager.getPlacement(activity, "inter").getAd(), activity, "LargeFiles", ActivityAction(activity, 5))
                return unit
            }
            25 -> {
                (captured as MediaActivity).showDialog.value = false
                return unit
            }
            26 -> {
                val polymorphicKind = M5.c_2.b
                val typeParameters = emptyArray<M5.g_2>()
                val serializer = captured as K5.e_2
                // Builds the descriptor with the name "kotlinx.serialization.Polymorphic", no type
                // parameters and an A0.F_2 builder of kind 23 around the serializer.
                val descriptor = androidx.work.A_2.g("kotlinx.serialization.Polymorphic", polymorphicKind, typeParameters, A0.F_2(serializer, 23))
                val baseClass = serializer.a
                // Returns the descriptor paired with the serializer's a.
                return M5.b_2(descriptor, baseClass)
            }
            // Reads only index 0 of the list, so an empty list throws IndexOutOfBoundsException.
            27 -> return ((captured as ArrayList<*>)[0] as w5.l_2).c()
            28 -> {
                // The target's a must be a View, because the system service is looked up from that
                // View's context.
                val systemService = ((captured as L.t_2).a as View).context.getSystemService("input_method")
                return systemService as InputMethodManager
            }
            else -> return BaseInputConnection((captured as L.z_2).a, false)
        }
    }
}
