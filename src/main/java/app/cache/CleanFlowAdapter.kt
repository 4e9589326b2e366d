package app.cache

import A5.J_2
import J.e0_2
import P.M0_2
import S.T_2
import S.Z_2
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Bundle
import androidx.compose.material.ripple.RippleHostView
import androidx.core.content.ContextCompat
import app.adjust.AnalyticsEventLogger
import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import app.clean.check.PermissionUtils
import app.notify.ResidentNotificationFactory
import app.params.EventParamsProvider
import app.processtrack.ProcessStateTracker
import app.stats.CacheStatsLoader
import app.stats.MemoryStats
import c5.k_2
import com.norroro.clean.CleanApplication
import com.norroro.clean.service.CleanService
import com.norroro.clean.ui.activity.MainActivity
import com.norroro.clean.worker.PureJobService2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Flow collector shared by several flows: [caseId] selects what a collected value does,
 * [delegate] and [holder] carry the values that case needs.
 */
class CleanFlowAdapter(
    @JvmField val caseId: Int,
    @JvmField val delegate: Any?,
    @JvmField val holder: Any?
) : FlowCollector<Any?> {

    /**
     * Builds case 6: action runs on each value, then the value is forwarded.
     */
    constructor(delegate: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(6, delegate, action)

    /**
     * Arguments are reordered into the primary constructor, and ignored is never read.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(holder: Any?, caseId: Int, delegate: Any?, ignored: Boolean) : this(caseId, delegate, holder)

    /**
     * Builds case 5: stores the first value matching predicate into result.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(5, predicate, result)

    @Suppress("UNCHECKED_CAST")
    suspend fun collectDeviceStats(state: k_2) {
        val context = holder as Context
        val cacheStats = withContext(J_2.b, CacheStatsLoader(context, null))
        val activityManager = context.getSystemService("activity") as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        val memoryStats = MemoryStats(
            totalRam = memInfo.totalMem,
            availRam = memInfo.availMem,
            usedRam = memInfo.totalMem - memInfo.availMem
        )
        val batteryManager = context.getSystemService("batterymanager") as BatteryManager
        val capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // getIntProperty returns Int.MIN_VALUE when the property is unsupported, so that value
        // becomes -1 and never reaches the factory as a level.
        val batteryLevel = if (capacity == Int.MIN_VALUE) -1 else capacity

        val factory = ResidentNotificationFactory(
            cacheState = cacheStats,
            memoryState = memoryStats,
            flowState = state,
            networkFlow = batteryLevel
        )
        (delegate as ProducerScope<Any?>).send(factory)
    }

    private fun postResidentNotification(
        service: Context,
        factory: ResidentNotificationFactory,
        eventParams: (Bundle) -> Unit
    ) {
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission the method returns before
        // any event is tracked or pref is written.
        if (ContextCompat.checkSelfPermission(service, "android.permission.POST_NOTIFICATIONS") != 0) return

        // fixed_notification_show is tracked once per suffix value returned by x_2.I(), and the
        // flag is written right after tracking.
        val fixed = CleanApplication.prefs
            .getBoolean("fixNatureDay_" + com.facebook.internal.x_2.I(), false)
        if (!fixed) {
            AnalyticsUtils.trackEvent("fixed_notification_show", eventParams)
            CleanApplication.prefs.edit()
                .putBoolean("fixNatureDay_" + com.facebook.internal.x_2.I(), true)
                .apply()
        }

        // fixed_noticeclean_show is tracked once per suffix value, and only while the listener is
        // enabled and enableNotifyCleaner is on. That pref defaults to true.
        if (PermissionUtils.isNotificationListenerEnabled(CleanApplication.application) &&
            CleanApplication.prefs.getBoolean("enableNotifyCleaner", true) &&
            !CleanApplication.prefs.getBoolean("fixNotifyNatureDay_" + com.facebook.internal.x_2.I(), false)
        ) {
            AnalyticsUtils.trackEvent("fixed_noticeclean_show")
            CleanApplication.prefs.edit()
                .putBoolean("fixNotifyNatureDay_" + com.facebook.internal.x_2.I(), true)
                .apply()
        }

        // Posting requires the channel to be set. Otherwise this throws, after the analytics above
        // have already run.
        val channel = app.notify.NotificationChannels.residentChannel
            ?: throw UninitializedPropertyAccessException("lateinit property residentChannel has not been initialized")
        val notifyId = NotifyManager.residentNotifyId
        val result = factory.buildResidentNotification(service, channel, notifyId)
        // The same notifyId is used to build and to post the notification, so later posts replace
        // this one.
        o1.G_2(service).a(result, notifyId)

        NotifyManager.showCleanerNotification()
        ProcessStateTracker.recordResidentNotifyShown()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                val file = value as File
                val context = holder as Context
                // An unparsable archive or any exception counts as not installed. An archive
                // parsed with no package name counts as installed.
                val installed = try {
                    val pm = context.packageManager
                    val info = pm.getPackageArchiveInfo(file.absolutePath, 0)
                    val pkg = info?.packageName
                    if (pkg != null) {
                        try { pm.getPackageInfo(pkg, 0); true }
                        catch (e: PackageManager.NameNotFoundException) { false }
                    } else true
                } catch (e: Exception) { false }
                (delegate as FlowCollector<Any?>).emit(
                    SshUnknownHostException2(file.name, file.length(), file, S.d_2.M(installed, T_2.f))
                )
            }

            1 -> {
                val event = value as B.i_2
                val list = delegate as ArrayList<Any?>
                when (event) {
                    is B.d_2 -> list.add(event)
                    is B.e_2 -> list.remove(event.a)
                    else -> {}
                }
                (holder as Z_2).value = list.isNotEmpty()
            }

            2 -> {
                (holder as Ref.BooleanRef).element = false
                (delegate as FlowCollector<Any?>).emit(value)
            }

            3 -> {
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (holder as Ref.ObjectRef<Throwable?>).element = e
                    // The failure is recorded in holder and then rethrown, so upstream still sees
                    // the exception and the caller can inspect it afterwards.
                    throw e
                }
            }

            4 -> {
                // Values are forwarded while holder returns true. The first false stops collection
                // by throwing E5.a_2 carrying this collector.
                val shouldContinue = (holder as F1.p_2).invoke(value) as Boolean
                if (shouldContinue) (delegate as FlowCollector<Any?>).emit(value)
                else throw E5.a_2(this)
            }

            5 -> {
                val predicate = delegate as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (holder as Ref.ObjectRef<Any?>).element = value
                    // The match is stored before throwing, so holder keeps the first matching
                    // value. Later values are never examined because collection stops here.
                    throw E5.a_2(this)
                }
            }

            // The side action runs before forwarding. If it throws, the value is not emitted
            // downstream.
            6 -> {
                (holder as suspend (Any?) -> Unit)(value)
                (delegate as FlowCollector<Any?>).emit(value)
            }

            7 -> collectDeviceStats(value as k_2)

            8 -> {
                val state = value as ResidentNotificationFactory
                val scope = delegate as CoroutineScope
                // Throws CancellationException if the scope is cancelled, so nothing is posted
                // after cancellation.
                scope.coroutineContext.ensureActive()
                postResidentNotification(holder as CleanService, state, AnalyticsEventLogger(7))
            }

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
                val items = interactions.a
                val size = interactions.b
                // Bitmask of the tracked events that remain: d_2 gives 1, g_2 gives 2 and l_2
                // gives 4. For example, a d_2 and an l_2 give 5.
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

            10 -> {
                val state = value as ResidentNotificationFactory
                val scope = delegate as CoroutineScope
                // Throws CancellationException if the scope is cancelled, so no view-model state
                // is written after cancellation.
                scope.coroutineContext.ensureActive()
                val activity = holder as MainActivity
                activity.viewModel.memoryState.value = state.memoryState
                activity.viewModel.flowState.value = state.flowState
                activity.viewModel.notifyChannel.h(state.networkFlow)
            }

            11 -> {
                val target = (value as k0.c_2).a
                val anim = delegate as w.c_2
                val current = (anim.d() as k0.c_2).a
                // The change is animated only when both values pass G and their e values differ.
                // Otherwise the value is set directly.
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
                        // The indication is created on first use and cached in layer.h.
                        val indication = layer.h ?: O.y_2.a(layer.g).also { layer.h = it }
                        val ripple = indication.a(layer)
                        ripple.b(event, layer.c, layer.k, layer.l,
                            (layer.e.value as l0.v_2).a,
                            (layer.f.value as O.h_2).d,
                            layer.m)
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
                    // The state layer is created once per node. C0.f_2.n runs only at creation.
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
                // l_2 increments the counter and m_2 or k_2 decrement it. Two l_2 and one m_2
                // leave 1, which is visible. C0.f_2.o runs only when visibility actually changes.
                val visible = counter.element > 0
                val layer = holder as M0_2
                if (layer.p != visible) {
                    layer.p = visible
                    C0.f_2.o(layer)
                }
            }

            15 -> {
                val state = value as ResidentNotificationFactory
                val scope = delegate as CoroutineScope
                // Throws CancellationException if the scope is cancelled, so nothing is posted
                // after cancellation.
                scope.coroutineContext.ensureActive()
                postResidentNotification(holder as PureJobService2, state, EventParamsProvider(21))
            }

            else -> {
                val result = value as x2.c_2
                val alt = holder as B2.p_2
                (delegate as x2.e_2).d(alt, result)
            }
        }
    }
}
