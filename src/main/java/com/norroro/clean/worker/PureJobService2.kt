/*
 * JobScheduler service that puts itself in the foreground with the resident notification and then
 * starts CleanService as a foreground service. State moves through serviceState: Init on create,
 * Start after startForeground, Death on failure or destroy. front_service_result is logged with
 * one parameter set after the foreground start or another on failure. front_service_success is
 * logged at most once per day counted from firstBootTime. A lazily started coroutine keeps the
 * notification updated. The return value of onStartJob keeps the job alive only when CleanService
 * could not be started.
 */
package com.norroro.clean.worker

import android.Manifest
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.notify.NotificationChannels
import app.analytics2.AnalyticsUtils
import app.clean.tabs.EventBundleFiller
import app.background.monitor.NotifyManager
import app.notify.CleanWidgetUpdater
import app.notify.ResidentNotificationFactory
import app.processtrack.ProcessStateTracker
import app.receiver2.ButtonRow
import app.session.ProcessSessionTracker
import app.startup.AppHelper
import com.norroro.clean.service.ServiceState
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.norroro.clean.service.CleanService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class PureJobService2 : JobService() {

    companion object {
        /**
         * Cleared in onDestroy.
         */
        var running: Boolean = false
        var serviceState: ServiceState = ServiceState.Init

        /** front_service_result of a foreground start from the job. */
        fun Bundle.channel() {
            EventBundleFiller(19).invoke(this)
        }

        /** front_service_result of a failed foreground start from the job. */
        fun Bundle.failureType1() {
            EventBundleFiller(20).invoke(this)
        }
    }

    /**
     * True only once CleanService was started; it decides both the onStartJob result and the
     * cleanup in onDestroy.
     */
    private var foregroundStarted = false
    lateinit var scope: CoroutineScope
    lateinit var notifyFactoryFlow: StateFlow<ResidentNotificationFactory>
    lateinit var notificationUpdateJob: Job

    override fun onCreate() {
        super.onCreate()
        serviceState = ServiceState.Init
        foregroundStarted = false
        ProcessSessionTracker.getInstance().updateFrontType("jsu")
        // Main.immediate scope cancelled in onDestroy, which also stops the notification update
        // job.
        scope = CoroutineScope(Dispatchers.Main.immediate)
        val viewBuilder = CleanWidgetUpdater.ALT_INSTANCE
        val targetContext = ContextCompat.getContextForLanguage(this)
        // Only the flow is obtained here; its current value is read when the job starts.
        notifyFactoryFlow = viewBuilder.getFlow(targetContext)
        // Started lazily once the job is running in the foreground.
        notificationUpdateJob = scope.launch(start = CoroutineStart.LAZY, block = NotificationUpdateBlock(this))

    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        running = false
        serviceState = ServiceState.Death
        // When CleanService never started, this service's destruction is reported to ButtonRow.
        if (!foregroundStarted) ButtonRow.onServiceDestroyed(this)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        val analytics = AnalyticsUtils.analyticsInstance
        try {
            val resident: ResidentNotificationFactory = notifyFactoryFlow.value
            val _builder = NotificationChannels.residentChannel.let {
                resident.buildResidentNotification(
                    this, it, NotifyManager.residentNotifyId
                )
            }
            // If this throws, the outer catch marks the state as Death and logs the failure
            // parameters.
            startForeground(NotifyManager.residentNotifyId, _builder)
            serviceState = ServiceState.Start
            // Notification shown is recorded only when POST_NOTIFICATIONS is granted.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                ProcessStateTracker.recordResidentNotifyShown()
            }
            ProcessStateTracker.recordFrontType("jobfront")
            try {
                val intent = Intent(this, CleanService::class.java).apply {
                    this.putExtra("from", "job")
                }
                // A failure here is contained: the job stays in the foreground and
                // foregroundStarted stays false.
                ContextCompat.startForegroundService(this, intent)
                foregroundStarted = true
            } catch (e: Exception) {
                // 捕获异常并记录日志
                e.printStackTrace()
                foregroundStarted = false
            }
            // Logged whether or not CleanService started.
            analytics.logEvent("front_service_result") {
                channel()
            }
            // Days since firstBootTime in local dates, defaulting to now (day 0). For example,
            // first boot three days ago gives the key foreground_service_day_3, so the success
            // event is logged once for that day.
            val appLifeStartDate = Instant.ofEpochMilli(
                AppHelper.prefs.getLong(
                    "firstBootTime",
                    System.currentTimeMillis()
                )
            ).atZone(ZoneId.systemDefault()).toLocalDate()
            val today = LocalDate.now(ZoneId.systemDefault())
            val appLifeStartDateEnd = ChronoUnit.DAYS.between(appLifeStartDate, today).toInt()
            val alreadySend =
                AppHelper.prefs.getBoolean("foreground_service_day_$appLifeStartDateEnd", false)
            if (!alreadySend) {
                //运行(startForeground)到此处未发生异常
                analytics.logEvent("front_service_success")
                AppHelper.prefs.edit {
                    putBoolean("foreground_service_day_$appLifeStartDateEnd", true)
                }
            }
            // Starts the lazy update job; calling start on a job that already started has no
            // effect.
            notificationUpdateJob.start()
        } catch (e: Exception) {
            serviceState = ServiceState.Death
            Firebase.crashlytics.recordException(e)
            ProcessStateTracker.recordFrontType("not")
            analytics.logEvent("front_service_result") {
                failureType1()
            }
        }
        // True tells JobScheduler the work is still going, which happens only when CleanService
        // did not start. Otherwise the job reports itself finished.
        return !foregroundStarted
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // False: the job is not rescheduled when the system stops it.
        return false
    }
}
