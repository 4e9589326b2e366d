/*
 * Dispatches every collected value by caseId, with delegate and holder cast to whatever that case
 * expects, so a mismatched caseId and arguments fails with ClassCastException on the first value.
 * Several cases forward to a downstream FlowCollector after a side effect, such as running an
 * action, clearing a flag or recording a throwable. Cases 4 and 5 end collection early by throwing
 * AbortFlowException. Case 7 packs cache, memory and battery figures into a
 * ResidentNotificationFactory and sends it into a ProducerScope, and cases 8, 10 and 15 consume
 * such a factory to post the resident notification or update MainActivity's view model. Any other
 * caseId ignores the value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.cache

import kotlinx.coroutines.Dispatchers
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.core.app.NotificationManagerCompat
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.adjust.AnalyticsEventLogger
import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import app.background.monitor.natureDayIndex
import app.clean.check.PermissionUtils
import app.notify.ResidentNotificationFactory
import app.processtrack.ProcessStateTracker
import app.stats.CacheStatsLoader
import app.storage.MemoryStats
import com.norroro.clean.CleanApplication
import com.norroro.clean.service.CleanService
import com.norroro.clean.ui.activity.MainActivity
import com.norroro.clean.worker.PureJobService2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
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
     * Builds case 6, where action runs on each value before delegate receives it.
     */
    constructor(delegate: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(6, delegate, action)

    /**
     * Arguments arrive in a different order from the primary constructor, and the Boolean is
     * discarded.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(holder: Any?, caseId: Int, delegate: Any?, ignored: Boolean) : this(caseId, delegate, holder)

    /**
     * Builds case 5, where result receives the first value the predicate accepts.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(5, predicate, result)

    @Suppress("UNCHECKED_CAST")
    suspend fun collectDeviceStats(state: Pair<Long, Long>) {
        val context = holder as Context
        val cacheStats = withContext(Dispatchers.IO, CacheStatsLoader(context, null))
        val activityManager = context.getSystemService("activity") as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        val memoryStats = MemoryStats(
            total = memInfo.totalMem,
            size = memInfo.availMem,
            used = memInfo.totalMem - memInfo.availMem
        )
        val batteryManager = context.getSystemService("batterymanager") as BatteryManager
        val capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // getIntProperty reports an unsupported or failed read as Int.MIN_VALUE, which is stored
        // as -1; a reading of 85 passes through unchanged.
        val batteryLevel = if (capacity == Int.MIN_VALUE) -1 else capacity

        // Case 10 reads the fields in this pairing: cacheState carries the memory figures,
        // notifyId the battery level and networkFlow the incoming pair.
        val factory = ResidentNotificationFactory(
            storageState = cacheStats,
            cacheState = memoryStats,
            networkFlow = state,
            notifyId = batteryLevel
        )
        (delegate as ProducerScope<Any?>).send(factory)
    }

    private fun postResidentNotification(
        service: Context,
        factory: ResidentNotificationFactory,
        eventParams: (Bundle) -> Any?
    ) {
        // A non-zero result means the permission is not granted, and then nothing is posted or
        // tracked.
        if (ContextCompat.checkSelfPermission(service, "android.permission.POST_NOTIFICATIONS") != 0) return

        // fixed_notification_show is tracked once per suffix value returned by natureDayIndex(), and the
        // flag is written right after tracking.
        val fixed = CleanApplication.prefs
            .getBoolean("fixNatureDay_" + natureDayIndex(), false)
        if (!fixed) {
            AnalyticsUtils.trackEvent("fixed_notification_show") { eventParams(it) }
            CleanApplication.prefs.edit()
                .putBoolean("fixNatureDay_" + natureDayIndex(), true)
                .apply()
        }

        // The notice-clean event needs an enabled listener, enableNotifyCleaner (default true) and
        // no flag yet for the current natureDayIndex() value.
        if (PermissionUtils.isNotificationListenerEnabled(CleanApplication.application) &&
            CleanApplication.prefs.getBoolean("enableNotifyCleaner", true) &&
            !CleanApplication.prefs.getBoolean("fixNotifyNatureDay_" + natureDayIndex(), false)
        ) {
            AnalyticsUtils.trackEvent("fixed_noticeclean_show")
            CleanApplication.prefs.edit()
                .putBoolean("fixNotifyNatureDay_" + natureDayIndex(), true)
                .apply()
        }

        // A null channel throws here, before anything is built or posted.
        val channel = app.notify.NotificationChannels.residentChannel
            ?: throw UninitializedPropertyAccessException("lateinit property residentChannel has not been initialized")
        val notifyId = NotifyManager.residentNotifyId
        // The same notifyId is used to build and post, so each post replaces the previous resident
        // notification.
        val result = factory.buildResidentNotification(service, channel, notifyId)
        NotificationManagerCompat.from(service).notify(notifyId, result)

        NotifyManager.showCleanerNotification()
        ProcessStateTracker.recordResidentNotifyShown()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseId) {
            // installed is true only when the archive parses and its package is found installed,
            // or when it parses without a package name. An unparsable file gives null info and
            // therefore false, and any exception also gives false.
            0 -> {
                val file = value as File
                val context = holder as Context
                val installed = try {
                    val pm = context.packageManager
                    val info = pm.getPackageArchiveInfo(file.absolutePath, 0)
                    val pkg = info?.packageName
                    if (pkg != null) {
                        try { pm.getPackageInfo(pkg, 0); true }
                        catch (e: PackageManager.NameNotFoundException) { false }
                    } else info != null
                } catch (e: Exception) { false }
                (delegate as FlowCollector<Any?>).emit(
                    SshUnknownHostException2(file.name, file.length(), file, mutableStateOf(installed))
                )
            }

            // Each Enter is kept until its matching Exit removes it, so after two Enters and one
            // Exit the state stays true.
            1 -> {
                val event = value as Interaction
                val list = delegate as ArrayList<Any?>
                when (event) {
                    is HoverInteraction.Enter -> list.add(event)
                    is HoverInteraction.Exit -> list.remove(event.enter)
                    else -> {}
                }
                (holder as MutableState<Boolean>).value = list.isNotEmpty()
            }

            // The flag is cleared before forwarding, so it reads false once any value has arrived,
            // even if downstream then throws.
            2 -> {
                (holder as Ref.BooleanRef).element = false
                (delegate as FlowCollector<Any?>).emit(value)
            }

            3 -> {
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (holder as Ref.ObjectRef<Throwable?>).element = e
                    // The throwable is both saved in holder and rethrown, so collection still
                    // fails while the caller can inspect the cause.
                    throw e
                }
            }

            4 -> {
                // Values are forwarded while holder returns true. The first false stops collection
                // by throwing AbortFlowException carrying this collector.
                val shouldContinue = (holder as suspend (Any?) -> Boolean).invoke(value)
                if (shouldContinue) (delegate as FlowCollector<Any?>).emit(value)
                else throw AbortFlowException(this)
            }

            5 -> {
                val predicate = delegate as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (holder as Ref.ObjectRef<Any?>).element = value
                    // Collection stops at the first match. If nothing matches, holder keeps
                    // whatever it held before.
                    throw AbortFlowException(this)
                }
            }

            6 -> {
                (holder as suspend (Any?) -> Unit)(value)
                (delegate as FlowCollector<Any?>).emit(value)
            }

            // The pair is passed unchanged into the factory's networkFlow field.
            7 -> collectDeviceStats(value as Pair<Long, Long>)

            8 -> {
                val state = value as ResidentNotificationFactory
                val scope = delegate as CoroutineScope
                // Throws CancellationException if the scope is no longer active, so no
                // notification is posted after cancellation.
                scope.coroutineContext.ensureActive()
                postResidentNotification(holder as CleanService, state, AnalyticsEventLogger(7))
            }

            10 -> {
                val state = value as ResidentNotificationFactory
                val scope = delegate as CoroutineScope
                scope.coroutineContext.ensureActive()
                val activity = holder as MainActivity
                // These view-model fields receive the memory stats, the incoming pair and the
                // battery level as paired in collectDeviceStats.
                activity.viewModel.memoryState.value = state.cacheState
                activity.viewModel.networkSpeed.value = state.networkFlow
                activity.viewModel.batteryLevel.intValue = state.notifyId
            }

            15 -> {
                val state = value as ResidentNotificationFactory
                val scope = delegate as CoroutineScope
                scope.coroutineContext.ensureActive()
                // Same path as case 8, but the notification is posted from PureJobService2 instead
                // of CleanService.
                postResidentNotification(holder as PureJobService2, state, AnalyticsEventLogger(7))
            }
        }
    }
}
