/*
 * WorkManager job that runs the registration block with a 15-second limit and reacts to the Task
 * it returns. On success handleFcmTask marks FCM reporting as enabled in the fa_cfg preferences
 * and shows a notification. enqueue keeps at most one such job queued under a unique name. A
 * timeout logs an event carrying the application state from when the work began, and other errors
 * end as a failure, except cancellation.
 */
package com.norroro.clean.worker

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.analytics2.AnalyticsUtils
import app.background.monitor.NotifyManager
import app.session.ProcessSessionTracker
import app.startup.AppHelper
import app.session.ReportPrefs
import com.google.android.gms.tasks.Task
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException

class FcmWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /** The registration check, run once the first page has been shown (AppHelper.initOnce). */
        fun enqueue(context: Context) {
            // KEEP: while a FcmWorker job is pending or running, further enqueue calls are
            // ignored.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("FcmWorker", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(FcmWorker::class.java))
        }

        /** fcm_register_timeout's parameters: the channel as the work started. */
        private fun Bundle.powerkey(state: String) {
            putString("from", state)
        }

        private fun handleFcmTask(task: Task<*>) {
            // A failed task rethrows its own exception, or a generic one when it has none, and
            // doWork's general catch turns it into failure.
            if (!task.isSuccessful) throw task.exception ?: Exception("Unknown error")
            ProcessSessionTracker.getInstance()
            val application = AppHelper.application
            // ReportPrefs.prefs is filled lazily; mode 0 is MODE_PRIVATE.
            if (ReportPrefs.prefs == null) {
                ReportPrefs.prefs = application.getSharedPreferences("fa_cfg", 0)
            }
            ReportPrefs.prefs?.edit()?.putInt("report_process_fcm_enable", 1)?.apply()
            NotifyManager.showNormalNotification("fa")
        }
    }

    override suspend fun doWork(): Result {
        // Captured before the wait, so the timeout event reports the state at the start of the
        // work.
        val currentState: String = CleanApplication.stateFlow.value ?: "unknown"
        return try {
            withTimeout(15_000L, RegisterBlock(this)).let {
                handleFcmTask(it)
                when {
                    it.isSuccessful -> Result.success()
                    else -> Result.failure()
                }
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so this catch has to stay
            // before the next one or timeouts would be rethrown instead of logged.
            e.printStackTrace()
            val analytics = AnalyticsUtils.analyticsInstance
            analytics.logEvent("fcm_register_timeout") {
                powerkey(currentState)
            }
            Result.failure()
        } catch (pureJob: CancellationException) {
            // Other cancellations, such as WorkManager stopping the work, are rethrown so the
            // coroutine ends rather than reporting failure.
            throw pureJob
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure()
        }
    }


}
