/*
 * Inspects the system's error-state process list on each call to checkForAnr and, for a
 * not-responding entry with this app's uid, captures the main thread's current stack as a JSON
 * array string. That string is compared with lastDetectedStackTrace, so the same trace is not sent
 * twice in a row. A new trace is turned into a report by DashboardComposables and sent. CrashGuard
 * can switch the check off, and any Throwable raised inside is logged to CrashGuard instead of
 * reaching the caller.
 */
package app.diagnostics

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.cache.BoundedCache
import app.dashboard.DashboardComposables
import app.safety.CrashGuard
import app.util3.AppUtils
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * ANR (Application Not Responding) detection through ActivityManager's error state inspection.
 * Reports the main thread's stack trace once per distinct trace.
 */
object AnrDetector {

    val myUid = Process.myUid()

    val monitorExecutor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()

    /**
     * Holds the last trace that was actually reported; it changes only when a report is sent, so a
     * trace rejected by the click-handler check can still be reported later.
     */
    var lastDetectedStackTrace: String = ""

    val anrEventCache = BoundedCache(5)

    /**
     * Checks for ANR conditions on the system.
     * Inspects ActivityManager's process error state for our own process.
     */
    fun checkForAnr(activityManager: ActivityManager) {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) {
            return
        }
        try {
            // processesInErrorState returns null when no process is in an error state, hence the
            // null check.
            val processList = activityManager.processesInErrorState
            if (processList != null) {
                for (process in processList) {
                    // 2 == ProcessErrorStateInfo.NOT_RESPONDING
                    if (process.condition == 2 && process.uid == myUid) {
                        // The stack is read at check time, so it shows where the main thread is
                        // now, not necessarily where the hang began.
                        val mainThread = Looper.getMainLooper().thread
                        val stackTraceElements = mainThread.stackTrace

                        val traceArray = JSONArray()
                        for (element in stackTraceElements) {
                            traceArray.put(element.toString())
                        }
                        val traceString = traceArray.toString()

                        // Both conditions must hold: the trace differs from the last reported one
                        // and AppUtils.isCalledFromClickHandler returns true for the main thread.
                        if (traceString != lastDetectedStackTrace && AppUtils.isCalledFromClickHandler(mainThread)) {
                            lastDetectedStackTrace = traceString
                            val report = DashboardComposables.createAnrReport(
                                process.shortMsg,
                                traceString
                            )
                            report.send()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.logError(AnrDetector::class.java, t)
        }
    }
}
