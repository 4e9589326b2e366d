package com.norroro.clean.service

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.work.A_2
import app.notify.NotificationChannels
import app.analytics2.AnalyticsUtils
import cleanservice.DelayedNotifyCoroutine
import cleanservice.StartCleanCoroutine
import app.adjust.AnalyticsEventLogger
import app.background.monitor.NotifyManager
import app.notify.ResidentNotificationFactory
import app.session.ProcessSessionTracker
import app.processtrack.ProcessStateTracker
import com.norroro.clean.CleanApplication
import state.ServiceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Foreground service that keeps the resident notification up. The companion fields are per-process
 * statics, so they survive service restarts within one process and reset only when the process
 * dies.
 */
class CleanService : LifecycleService() {

    companion object {
        var serviceAlive = false
        var fromJob = false
        var serviceState = ServiceState.Init
    }

    private lateinit var notifyFactoryFlow:
            StateFlow<ResidentNotificationFactory>

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    private lateinit var notificationUpdateJob: Job

    override fun onCreate() {
        super.onCreate()
        serviceState = ServiceState.Init
        ProcessSessionTracker.getInstance().updateFrontType("nsu")
        notifyFactoryFlow = ResidentNotificationFactory.viewBuilder.getFlow(ContextCompat.getContextForLanguage(this))
        // Created lazily so the coroutine runs only after startForeground succeeds. Later
        // onStartCommand calls invoke start() again, which does nothing on an already started job.
        notificationUpdateJob = lifecycleScope.launch(start = CoroutineStart.LAZY, block = StartCleanCoroutine(this))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val instance = AnalyticsUtils
        super.onStartCommand(intent, flags, startId)
        // onCreate always runs before onStartCommand, so this lateinit is set here.
        val value = notifyFactoryFlow.value
        val notification =
            value.buildResidentNotification(this, NotificationChannels.residentChannel, NotifyManager.residentNotifyId)
        try {
            // Any exception in this block, including from startForeground, stops the service,
            // marks it Death and reports code 6 instead of 5.
            startForeground(NotifyManager.residentNotifyId, notification)
            serviceState = ServiceState.Start
            // A null intent (a sticky restart) counts as not started by the job.
            fromJob = intent?.getStringExtra("from") == "job"
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                ProcessStateTracker.recordResidentNotifyShown()
            }
            ProcessStateTracker.recordFrontType(if (fromJob) "jobStartFront" else "front")
            notificationUpdateJob.start()
            NotifyManager.startResidentJob()
            instance.reportEvent("front_service_result", AnalyticsEventLogger(5))
            // A missing firstBootTime defaults to now, giving day 0. Days are calendar dates in
            // the system zone, so 23:59 and 00:01 the next day are 1 day apart. First boot on the
            // 3rd, today the 5th gives foreground_service_day_2.
            val localDate =
                Instant.ofEpochMilli(CleanApplication.prefs.getLong("firstBootTime", System.currentTimeMillis()))
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
            val today = LocalDate.now(ZoneId.systemDefault())
            val daysBetween = ChronoUnit.DAYS.between(localDate, today).toInt()
            val key = "foreground_service_day_$daysBetween"
            // Reports success at most once per day index; one flag key builds up per day.
            if (!CleanApplication.prefs.getBoolean(key, false)) {
                instance.reportEvent("front_service_success")
                val edit = CleanApplication.prefs.edit()
                edit.putBoolean(key, true)
                edit.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            stopSelf()
            serviceState = ServiceState.Death
            instance.reportEvent("front_service_result", AnalyticsEventLogger(6))
            // 1 is START_STICKY on both paths, so the system may recreate the service after a
            // kill, with a null intent.
            return 1
        }
        return 1
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceState = ServiceState.Death
        serviceAlive = false
        // Uses a fresh IO scope because lifecycleScope is cancelled on destroy; nothing shown here
        // cancels this scope.
        CoroutineScope(Dispatchers.IO).launch(block = DelayedNotifyCoroutine(this))

    }
}
